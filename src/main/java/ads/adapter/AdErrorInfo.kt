package ads.adapter

import app.ads.model.AdError2
import com.applovin.mediation.MaxError

/**
 * Error information wrapper for MAX ads
 */
class AdErrorInfo(private val maxError: MaxError) : AdError2 {
    /**
     * All values are read once at construction.
     */
    override val errorCode: Int = maxError.code
    override val message: String = maxError.message
    override val cause: Throwable? get() = null
    /**
     * A null waterfall or any failure while reading it becomes "unknown".
     */
    override val waterfallName: String = try {
        maxError.waterfall?.name ?: "unknown"
    } catch (e: Throwable) {
        "unknown"
    }

    override val info: String?
        get() = null
}
