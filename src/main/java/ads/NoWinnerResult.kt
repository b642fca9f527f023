package ads

import app.ads.model.AdError2

/**
 * The error a strategy reports when it has no ad to give: 0 no source is left to load from, 1 a
 * load gave no ad (the load watchdog fired), 2 a shown ad reported no end in time.
 */
class NoWinnerResult(private val reason: Int) : AdError2 {
    override fun getErrorCode(): Int = -100006 - reason

    override fun getMessage(): String = when (reason) {
        0 -> "No available source"
        1 -> "Load Ad Timeout"
        else -> "Show Ad Timeout"
    }

    override fun getInfo(): String? = null

    override fun getThrowable(): Throwable? = null

    override fun getDetail(): String? = null
}
