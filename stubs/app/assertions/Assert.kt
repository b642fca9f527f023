// Stand-in for Firestore's assertions under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: a failed assertion throws.
package app.assertions

object Assert {
    fun fail(message: String): Nothing = throw AssertionError("INTERNAL ASSERTION FAILED: $message")
}
