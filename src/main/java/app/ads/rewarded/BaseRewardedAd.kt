package app.ads.rewarded

import android.app.Activity
import app.ads.model.AdBase
import app.ads.model.BidOutcome
import app.ads.request.AdLoadRequest
import log.async.AsyncLogger
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Shared helpers for Rewarded implementations.
 */
abstract class BaseRewardedAd(
    id: Int,
    final override val adUnitId: String,
    private val adPlatform: AdPlatform
) : AdBase(id), BidOutcome {
    final override val adType: AdType = AdType.Rewarded
    final override val platform: AdPlatform get() = adPlatform
    /**
     * request must be a RewardedShowRequest or null; any other type throws before doShow runs.
     */
    override fun showAd(activity: android.app.Activity, request: Any?): Boolean =
        doShow(activity, request as RewardedShowRequest?)

    /** Implement this in subclasses to present the SDK ad. */
    abstract fun doShow(activity: Activity, request: RewardedShowRequest?): Boolean

    /** Starts loading an ad; true when the request started, the result comes through the listener. */
    abstract override fun load(request: AdLoadRequest?): Boolean

    abstract override fun destroy(): Boolean

    /**
     * The hashCode lets log lines from different instances on the same platform be told apart.
     */
    val tag: String get() = "[RWD-$adPlatform@${hashCode()}]"

    fun logDebug(message: String) = AsyncLogger.logDebug("RewardedAd", "$tag $message")
    fun logInfo(message: String) = AsyncLogger.logInfo("RewardedAd", "$tag $message")
    fun logWarning(message: String) = AsyncLogger.logWarning("RewardedAd", "$tag $message", null)
    fun logError(message: String, e: Throwable?) = AsyncLogger.logError("RewardedAd", "$tag $message", e)
}
