/*
 * Adapts a MAX error to the app's AdError2 by copying its code, message and waterfall name at
 * construction; throwable, detail and info are always null.
 */
package ads.adapter

import app.ads.model.AdError2
import com.applovin.mediation.MaxError

/**
 * Error information wrapper for MAX ads
 */
class AdErrorInfo(private val maxError: MaxError) : AdError2 {
    private val errorCode: Int = maxError.code
    private val message: String = maxError.message
    override fun getErrorCode(): Int = errorCode
    override fun getMessage(): String = message
    override fun getThrowable(): Throwable? = null
    override fun getDetail(): String? = null
    /**
     * Falls back to "unknown" when the error has no waterfall or reading it throws.
     */
    private val waterfallName: String = try {
        maxError.waterfall?.name ?: "unknown"
    } catch (e: Throwable) {
        "unknown"
    }

    override fun getWaterfallName(): String = waterfallName

    override fun getInfo(): String? = null
}
