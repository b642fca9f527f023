package util

/** Runs an ad operation, turning a throw into false (after onError); a Boolean result is returned as is. */
object SafeRunner {
    fun runSafely(block: () -> Any?, onError: ((Throwable) -> Unit)?): Boolean =
        try {
            block() as? Boolean ?: true
        } catch (t: Throwable) {
            onError?.invoke(t)
            false
        }
}
