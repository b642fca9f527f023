/*
 * Wraps one MAX interstitial ad unit behind BaseInterstitialAd. Load hands the work to
 * AdTaskDispatcher, show calls showAd on the held instance, and destroy releases it. The adapter
 * is also the ad's listener, so each MAX callback becomes a notify call. That call carries a
 * MaxAdInfo tagged Interstitial with this engine's id, or a LoadFailedInfo or AdErrorInfo for a
 * failure. Once destroy has run, show returns false until another ad is held.
 */
package ads.adapter

import android.app.Activity
import android.content.Context
import app.ads.bridge.AdTaskDispatcher
import app.ads.config.BaseInterstitialAd
import app.ads.config.InterstitialShowRequest
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import app.ads.request.AdLoadRequest
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Adapts a MAX interstitial ad to BaseInterstitialAd and receives its own load, display and revenue
 * callbacks. Each load makes a new MaxInterstitialAd (AdTaskDispatcher kind 23).
 */
class MaxInterstitialAdapter(
    val context: Context,
    val config: AdConfig2
) : BaseInterstitialAd(config.engineId, config.adUnitId, AdPlatform.MAX),
    MaxAdListener,
    MaxAdRevenueListener {

    /**
     * Cleared by destroy; while it is null, show returns false without calling MAX.
     */
    var interstitialAd: MaxInterstitialAd? = null

    override fun load(request: AdLoadRequest?): Boolean {
        // True only means the load request started; the result arrives through the listener.
        return runCatching { AdTaskDispatcher(23, this, request).invoke() }
            .onFailure { logError("load MAX interstitial ad failed", it) }
            .isSuccess
    }

    override fun show(activity: Activity, request: Any?): Boolean {
        val showRequest = request as InterstitialShowRequest?
        // False when no ad was loaded or destroy cleared it; true only means showAd was called.
        return runCatching {
            interstitialAd?.let {
                it.showAd(showRequest?.placement, activity)
                true
            } ?: false
        }.onFailure { logError("show MAX interstitial ad failed", it) }
            .getOrDefault(false)
    }

    /**
     * Returns true even when nothing is held, because the null-checked call skips destroy. If the
     * MAX destroy throws, the error is logged, false is returned and the field keeps its old
     * value.
     */
    override fun destroy(): Boolean {
        return runCatching {
            interstitialAd?.destroy()
            interstitialAd = null
        }.onFailure { logError("destroy MAX interstitial ad failed", it) }
            .isSuccess
    }

    override fun onAdLoaded(ad: MaxAd) {
        logInfo("onAdLoaded")
        notifyAdLoaded(MaxAdInfo(engineId, AdType.Interstitial, ad))
    }

    /**
     * The failure uses the unit id that MAX passes in, not the one in the config, and wraps the
     * MAX error as AdErrorInfo.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        logError("onAdLoadFailed, code=${error.code}, message=${error.message}", null)
        notifyLoadFailed(LoadFailedInfo(engineId, AdPlatform.MAX, AdType.Interstitial, adUnitId, AdErrorInfo(error)))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        notifyAdDisplayed(MaxAdInfo(engineId, AdType.Interstitial, ad))
    }

    /**
     * The display failure reports both the ad and the wrapped MAX error, so listeners can tell
     * which ad failed and why.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        logError("onAdDisplayFailed, code=${error.code}, message=${error.message}", null)
        notifyAdDisplayFailed(MaxAdInfo(engineId, AdType.Interstitial, ad), AdErrorInfo(error))
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyAdHidden(MaxAdInfo(engineId, AdType.Interstitial, ad))
    }

    override fun onAdClicked(ad: MaxAd) {
        notifyAdClicked(MaxAdInfo(engineId, AdType.Interstitial, ad))
    }

    /**
     * Revenue is forwarded as a MaxAdInfo of the paid ad, in the same form as the other events.
     */
    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyAdRevenuePaid(MaxAdInfo(engineId, AdType.Interstitial, ad))
    }
}
