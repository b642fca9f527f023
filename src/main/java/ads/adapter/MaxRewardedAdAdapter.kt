/*
 * Connects a MAX rewarded ad to the app's BaseRewardedAd. load, doShow and destroy act on the
 * shared rewardedAd field, and any exception they throw becomes a logged failure result instead of
 * propagating. Each MAX listener callback wraps the MaxAd in a new MaxAdInfo tagged Rewarded with
 * this engineId and passes it to the matching notify method of the base class. Load, display,
 * hide, click, reward and revenue events therefore all reach the base class in the same form.
 */
package ads.adapter

import app.ads.bridge.AdTaskDispatcher
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import app.ads.request.AdLoadRequest
import app.ads.rewarded.BaseRewardedAd
import app.ads.rewarded.RewardedShowRequest
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import image.memory.TaskDispatcher

class MaxRewardedAdAdapter(
    applicationContext: android.content.Context,
    val adConfig: AdConfig2
) : BaseRewardedAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX),
    MaxRewardedAdListener,
    MaxAdRevenueListener {

    val appContext: android.content.Context = applicationContext

    /**
     * Null until assigned, and null again after destroy; doShow returns false while it is null.
     */
    var rewardedAd: MaxRewardedAd? = null

    override fun load(request: AdLoadRequest?): Boolean {
        // AdTaskDispatcher kind 25 loads with the request's floor, the uid2 token and the auto-retry setting.
        val operation = { AdTaskDispatcher(25, this, request).invoke() }

        // Success means only that the dispatcher call did not throw; the value it returns is not
        // inspected.
        return runCatching { operation() }
            .onFailure { error ->
                logError("load Max RewardedAd failed", error)
            }
            .isSuccess
    }

    override fun doShow(
        activity: android.app.Activity,
        request: RewardedShowRequest?
    ): Boolean {
        val operation = {
            rewardedAd?.let {
                it.showAd(activity)
                true
            } ?: false
        }
        // Returns true only after showAd was called on an existing ad; an exception is logged and
        // yields false.
        return runCatching { operation() }
            .onFailure { error ->
                logError("show MAX Rewarded Ad failed", error)
            }
            .getOrDefault(false)
    }


    override fun destroy(): Boolean {
        val operation = {
            rewardedAd?.destroy()
            rewardedAd = null
        }
        // Succeeds even when there was no ad to destroy, because the safe call skips destroy and
        // the field is simply cleared.
        return runCatching { operation() }
            .onFailure { error ->
                logError("destroy MAX rewarded ad failed", error)
            }
            .isSuccess
    }

    override fun onAdLoaded(ad: MaxAd) {
        logInfo("onAdLoaded")
        notifyAdLoaded(MaxAdInfo(engineId, AdType.Rewarded, ad))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        logError("onAdLoadFailed, code=${error.code}, message=${error.message}", null)
        // The failure carries the unit id reported by MAX and the error wrapped in AdErrorInfo.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId = engineId,
                adPlatform = AdPlatform.MAX,
                adType = AdType.Rewarded,
                adUnitId = adUnitId,
                error = AdErrorInfo(error)
            )
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        notifyAdDisplayed(MaxAdInfo(engineId, AdType.Rewarded, ad))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        logError("onAdDisplayFailed, code=${error.code}, message=${error.message}", null)
        notifyAdDisplayFailed(MaxAdInfo(engineId, AdType.Rewarded, ad), AdErrorInfo(error))
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyAdHidden(MaxAdInfo(engineId, AdType.Rewarded, ad))
    }


    override fun onAdClicked(ad: MaxAd) {
        notifyAdClicked(MaxAdInfo(engineId, AdType.Rewarded, ad))

    }



    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        // The MaxReward is wrapped in TaskDispatcher before it is passed along with the ad.
        notifyAdRewarded(
            MaxAdInfo(
                engineId, AdType.Rewarded, ad
            ),
            TaskDispatcher(reward)
        )
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyAdRevenuePaid(MaxAdInfo(engineId, AdType.Rewarded, ad))
    }
}
