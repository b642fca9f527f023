/*
 * Serves as a shared base for interstitial ads: it fixes the ad type to Interstitial, keeps the
 * platform and unit id given to the constructor, sends showAd to the inherited show method, and
 * makes each of the four log helpers prefix its message with a per-instance tag.
 */
package app.ads.config

import android.app.Activity
import interstitial.InterstitialAdConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger
import app.ads.model.AdBase

abstract class BaseInterstitialAd(
    engineId: Int,
    adUnitId: String,
    adPlatform: AdPlatform,
) : AdBase(engineId), InterstitialAdConfig {

    final override val platform: AdPlatform = adPlatform
    final override val adType: AdType = AdType.Interstitial
    final override val adUnitId: String = adUnitId

    override fun showAd(activity: Activity, request: Any?): Boolean = show(activity, request)

    /**
     * The hashCode keeps log lines from two instances on the same platform distinguishable.
     */
    fun tag(): String = "[INTER-$platform@${hashCode()}]"

    fun logDebug(msg: String) = AsyncLogger.logDebug("InterstitialAd", "${tag()} $msg")
    fun logInfo(msg: String) = AsyncLogger.logInfo("InterstitialAd", "${tag()} $msg")
    fun logWarning(msg: String) = AsyncLogger.logWarning("InterstitialAd", "${tag()} $msg", null)
    fun logError(msg: String, tr: Throwable?) = AsyncLogger.logError("InterstitialAd", "${tag()} $msg", tr)
}
