// Stand-ins for Firebase components' deferred value types under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter.
package app.deferred

fun interface ValueProvider {
    fun get(): Any?
}

interface ValueReadyHandler {
    fun onValueReady(provider: ValueProvider)
}
