/*
 * Wraps one LevelPlay rewarded ad for the BaseRewardedAd framework. load builds a fresh
 * LevelPlayRewardedAd, makes this object its listener, registers it with the ImpressionRegistry
 * and stores the ad. doShow then displays that stored ad. Each LevelPlay callback is turned into
 * an AdEvent and passed to the matching notify method of the base class. destroy detaches the ad
 * listener and the impression registration.
 */
package ads.ironsource

import android.app.Activity
import android.content.Context

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayReward
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import image.memory.TaskDispatcher as RewardContainer
import app.ads.rewarded.BaseRewardedAd
import app.ads.rewarded.RewardedShowRequest
import app.ads.request.AdLoadRequest
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import melvelix.RewardedAdEvents

/**
 * Quảng cáo rewarded qua MelveLix (IronSource): load/show và nhận impression
 * qua ImpressionDataListener.
 */
internal class IronSourceRewardedAd(
    private val context: Context,
    private val adConfig: AdConfig2,
    private val registrar: ImpressionRegistry,
) : BaseRewardedAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.IronSource),
    LevelPlayRewardedAdListener,
    ImpressionDataListener {

    override fun doShow(
        activity: Activity,
        request: RewardedShowRequest?,
    ): Boolean = try {
        // Returns false without showing when load has not yet stored an ad; an exception from
        // showAd also yields false after logging.
        val ad = rewardedAd
        if (ad != null) {
            ad.showAd(activity)
            true
        } else {
            false
        }
    } catch (e: Throwable) {
        logError("show ULP Rewarded ad failed", e)
        false
    }

    override fun load(request: AdLoadRequest?): Boolean = try {
        // The apply and also blocks, including loadAd, run before the assignment, so if either
        // throws, rewardedAd keeps its previous value and load returns false.
        rewardedAd = LevelPlayRewardedAd(adConfig.adUnitId).apply {
            // The listener is set before loadAd so that load callbacks reach this object.
            setListener(this@IronSourceRewardedAd)
        }.also {
            // Every load calls unregister before register, so a repeated load never calls register
            // twice in a row for this object.
            registrar.unregister(this)
            registrar.register(adConfig.adUnitId, this)
            it.loadAd()
        }
        true
    } catch (e: Throwable) {
        logError("load ULP Rewarded ad failed", e)
        false
    }

    /**
     * Null until the first successful load; destroy detaches its listener but leaves the reference
     * in place.
     */
    private var rewardedAd: LevelPlayRewardedAd? = null

    /** Gỡ listener và hủy đăng ký nhận impression */
    override fun destroy(): Boolean {
        rewardedAd?.setListener(null)
        registrar.unregister(this)
        return true
    }

    override fun onAdInfoChanged(info: LevelPlayAdInfo) {
        RewardedAdEvents.onAdInfoChanged(this, info)
    }

    override fun onAdClosed(info: LevelPlayAdInfo) {
        notifyAdHidden(AdEvent(engineId, AdType.Rewarded, info))
    }

    override fun onImpressionSuccess(info: ImpressionData?) {
        // Null impression data is ignored. Otherwise the event is built from ImpressionData, so
        // its adSlot and requestId read as null, and it is typed with the base class's adType
        // rather than AdType.Rewarded.
        info ?: return
        notifyAdRevenuePaid(AdEvent(engineId, adType, info))
    }

    override fun onAdDisplayFailed(error: LevelPlayAdError, info: LevelPlayAdInfo) {
        logError("onAdDisplayFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        notifyAdDisplayFailed(AdEvent(engineId, AdType.Rewarded, info), FacebookError(error))
    }

    override fun onAdDisplayed(info: LevelPlayAdInfo) {
        notifyAdDisplayed(AdEvent(engineId, AdType.Rewarded, info))
    }

    override fun onAdLoadFailed(error: LevelPlayAdError) {
        logError("onAdLoadFailed, code=${error.errorCode}, message=${error.errorMessage}", null)
        // A missing ad unit id on the error becomes an empty string so LoadFailedInfo always
        // receives a non-null id.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId, AdPlatform.IronSource, AdType.Rewarded, error.adUnitId ?: "",
                FacebookError(error)
            )
        )
    }

    override fun onAdLoaded(info: LevelPlayAdInfo) {
        notifyAdLoaded(AdEvent(engineId, AdType.Rewarded, info))
    }

    override fun onAdRewarded(reward: LevelPlayReward, info: LevelPlayAdInfo) {
        notifyAdRewarded(
            AdEvent(engineId, AdType.Rewarded, info),
            RewardContainer(reward)
        )
    }

    override fun onAdClicked(info: LevelPlayAdInfo) {
        notifyAdClicked(AdEvent(engineId, AdType.Rewarded, info))
    }
}
