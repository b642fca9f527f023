package app.ads.model

/**
 * An ad error as the engines report it and the Flutter side receives it.
 */
interface AdError2 {
    fun getErrorCode(): Int
    fun getMessage(): String?
    fun getInfo(): String?
    fun getThrowable(): Throwable?
    fun getDetail(): String?
    fun getWaterfallName(): String? = null

    /** The cause for a log entry: the error's own throwable, or one carrying its code and message. */
    fun asThrowable(): Throwable = getThrowable() ?: RuntimeException("${getErrorCode()}: ${getMessage()}")
}
