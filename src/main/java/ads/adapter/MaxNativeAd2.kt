/*
 * Wraps one MAX native ad loader for an ad config and passes its revenue events to the listener
 * held in originAd. The loader is created once in init, together with a MaxNativeAdListener2 that
 * updates loading and loadedAd. show, load and destroy hand their work to task objects through
 * SafeRunner.runSafely.
 */
package ads.adapter

import android.app.Activity
import android.content.Context
import app.ads.model.AdBase
import app.ads.model.AdConfig2
import app.ads.model.AdListener
import app.ads.bridge.AdTaskDispatcher
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import payload.NativeAdPayload
import app.ads.request.AdLoadRequest
import interstitial.InterstitialAdConfig
import util.SafeRunner
import log.async.AsyncLogger

class MaxNativeAd2(private val context: Context, val adConfig: AdConfig2) :
    AdBase(adConfig.engineId), MaxAdRevenueListener, InterstitialAdConfig {

    override val adUnitId = adConfig.adUnitId
    override val platform = AdPlatform.MAX
    override val adType = AdType.Native
    var loading = false
    val loader: MaxNativeAdLoader

    var loadedAd: MaxAd? = null

    init {
        // The loader gets the application context. The disable_auto_retries parameter mirrors the
        // config flag as the string true or false.
        loader = MaxNativeAdLoader(adUnitId, context.applicationContext).also {
            it.setNativeAdListener(MaxNativeAdListener2(this))
            it.setRevenueListener(this)
            it.setExtraParameter(
                "disable_auto_retries",
                if (adConfig.requireDisableAutoRetries) "true" else "false"
            )
        }
    }

    override fun show(activity: Activity, payload: Any?): Boolean {
        // The cast runs outside runSafely, so a payload that is neither null nor a NativeAdPayload
        // throws to the caller.
        payload as NativeAdPayload?
        return SafeRunner.runSafely(AdTaskDispatcher(21, this, activity), null)
    }

    override fun showAd(activity: Activity, request: Any?): Boolean = show(activity, request)

    override fun load(request: AdLoadRequest?): Boolean {
        return SafeRunner.runSafely(AdTaskDispatcher(22, this, request), null)
    }

    override fun destroy(): Boolean {
        return SafeRunner.runSafely(DestroyAction(this, 0), null)
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        // Revenue is reported only when originAd is set, and the cast requires it to implement
        // AdListener.
        originAd?.let {
            (it as AdListener).onAdRevenuePaid(wrapAd(ad))
        }
    }

    fun logError(message: String, t: Throwable?) {
        AsyncLogger.logError("FullNative", "[FullNative-${platform}@${hashCode()}] $message", t)
    }

    fun wrapAd(loadedAd: MaxAd): AdResult {
        return AdResult(adConfig.engineId, adType, loadedAd)
    }
}
