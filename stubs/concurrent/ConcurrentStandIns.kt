// Stand-ins for Firestore's assertions and a future callback and settable result under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package concurrent

object Asserts {
    fun check(condition: Boolean, format: String, vararg args: Any?) {
        if (!condition) throw fail(format, *args)
    }

    fun fail(format: String, vararg args: Any?): RuntimeException =
        IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(format, *args))
}

interface ResultCallback<T> {
    fun onSuccess(t: T)

    fun onFailure(t: Throwable)
}

class SettableResult {
    var failure: Throwable? = null
        private set

    fun setFailure(t: Throwable) {
        failure = t
    }
}
