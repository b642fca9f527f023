/*
 * Loads and shows an AdMob rewarded ad for one ad unit. load asks the SDK to load through a
 * RewardedLoadCallback and returns once the request is issued. The loaded ad lives in state, which
 * doShow needs and which RewardedEventListener reads for response info and placement. destroy
 * clears the ad's callbacks and drops state, after which doShow returns false until state is set
 * again.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import guru.ads.fusion.engine.AdPlatform
import app.ads.model.AdConfig2
import app.ads.callbacks.RewardedLoadCallback
import app.ads.request.AdLoadRequest
import app.ads.rewarded.BaseRewardedAd
import app.ads.rewarded.RewardedShowRequest

/**
 * Admob 广告适配器 - Rewarded 广告
 */
internal class AdmobRewardedAdapter(
    val applicationContext: Context,
    val adConfig: AdConfig2,
) : BaseRewardedAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.AdMob) {
    /**
     * Null before a loaded ad is stored and after destroy.
     */
    var state: State? = null

    override fun doShow(activity: Activity, request: RewardedShowRequest?): Boolean {
        return try {
            val rewardedAd = state ?: return false
            // Recorded before show so events raised during playback can read the placement.
            rewardedAd.lastShowRequest = request
            // The listener receives reward callbacks; show is not awaited, so true only means that
            // showing was started.
            rewardedAd.ad.show(activity, RewardedEventListener(this))
            true
        } catch (e: Throwable) {
            logError("show Admob Rewarded ad failed", e)
            false
        }
    }

    fun getRewardedAd(): RewardedAd? {
        return state?.ad
    }


    override fun load(request: AdLoadRequest?): Boolean {
        return try {
            logDebug("Loading Rewarded ad for ${adConfig.adUnitId}")
            val adRequest = AdRequest.Builder().build()
            // Returning true only means the request was issued; success or failure arrives through
            // the callback.
            RewardedAd.load(
                applicationContext,
                adConfig.adUnitId,
                adRequest,
                RewardedLoadCallback(this, 1)
            )
            true
        } catch (e: Throwable) {
            logError("load Admob Rewarded ad failed", e)
            false
        }
    }

    override fun destroy(): Boolean {
        return state.let {
            // Detaches callbacks so a dropped ad stops reporting; destroy returns true even when
            // nothing was loaded.
            it?.ad?.fullScreenContentCallback = null
            it?.ad?.onPaidEventListener = null
            state = null
            true
        }
    }
}
