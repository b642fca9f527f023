/*
 * Adapts a LevelPlay interstitial to BaseInterstitialAd: load and destroy run InterstitialTask,
 * and show runs a separate call. Each wraps its work in runCatching, so errors are logged and
 * reported as false. SDK callbacks become AdEvent notifications tagged Interstitial, and
 * impressions for this ad unit arrive through the shared ImpressionRegistry as revenue events.
 */
package ads.ironsource

import android.app.Activity
import android.content.Context
import app.ads.config.BaseInterstitialAd
import app.ads.config.InterstitialShowRequest
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.request.AdLoadRequest

class UlpInterstitial(
    val context: Context,
    val adConfig: AdConfig2,
    val impressionDataListenerRegistrar: ImpressionRegistry
) : BaseInterstitialAd(
    adConfig.engineId,
    adConfig.adUnitId,
    AdPlatform.IronSource
), LevelPlayInterstitialAdListener, ImpressionDataListener {
    /**
     * Set by the load task and cleared by the destroy task, so it is null before the first load
     * and after destroy.
     */
    var interstitialAd: LevelPlayInterstitialAd? = null


    override fun show(activity: Activity, showRequest: Any?): Boolean {
        // showRequest must be an InterstitialShowRequest; the cast runs before runCatching, so any
        // other value throws to the caller instead of returning false.
        val request = showRequest as InterstitialShowRequest
        return runCatching {
            // The call's result is cast to Boolean and returned as the show outcome; any exception
            // is logged and yields false.
            com.moloco.sdk.internal.ilrd.h(
                this,
                activity,
                request,
                2
            ).invoke() as Boolean
        }.onFailure {
            logError("load ULP Interstitial ad failed", it)
        }.getOrElse { false }
    }

    /**
     * adState is not used; true only means the load was started, since the outcome arrives later
     * through onAdLoaded or onAdLoadFailed.
     */
    override fun load(adState: AdLoadRequest?): Boolean {
        return runCatching {
            InterstitialTask(this, 1).invoke()
            true
        }.onFailure {
            logError("load ULP Interstitial ad failed", it)
        }.getOrElse { false }
    }

    /**
     * With no ad created yet, the destroy step still unregisters from the registry and returns
     * true.
     */
    override fun destroy(): Boolean {
        return runCatching {
            InterstitialTask(this, 0).invoke()
            true
        }.onFailure {
            logError("load ULP Interstitial ad failed", it)
        }.getOrElse { false }
    }

    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        notifyAdClicked(AdEvent(engineId, AdType.Interstitial, adInfo))
    }

    override fun onAdClosed(adInfo: LevelPlayAdInfo) {
        notifyAdHidden(AdEvent(engineId, AdType.Interstitial, adInfo))
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
        logError("onAdDisplayFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        notifyAdDisplayFailed(AdEvent(engineId, AdType.Interstitial, adInfo), FacebookError(error))
    }

    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        notifyAdDisplayed(AdEvent(engineId, AdType.Interstitial, adInfo))
    }

    override fun onAdInfoChanged(adInfo: LevelPlayAdInfo) {
        // Falls back to the interface's default, so no notification is sent.
        super<LevelPlayInterstitialAdListener>.onAdInfoChanged(adInfo)
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        logError("onAdLoadFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        // A missing ad unit id in the error is reported as an empty string.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId,
                AdPlatform.IronSource,
                AdType.Interstitial,
                error.adUnitId ?: "",
                FacebookError(error)
            )
        )
    }

    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        notifyAdLoaded(AdEvent(engineId, AdType.Interstitial, adInfo))
    }

    /**
     * Invoked when the user completes his flow with an ad.
     *
     * @param impressionData An instance of the [ImpressionData] object containing information
     * about the ad in an object. It is used to calculate and track the revenue for each
     * impression. Parameters vary according to the ad format and the mediation network. It may
     * contain null.
     */
    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        // The log runs even for null data; only non-null data produces a revenue event, tagged
        // with the base class's adType.
        logInfo("onImpressionSuccess ${impressionData?.mediationAdUnitId}")
        impressionData?.let {
            notifyAdRevenuePaid(AdEvent(engineId, adType, impressionData))
        }
    }


}
