/*
 * Turns SDK reward and paid callbacks for a rewarded ad into the owning adapter's notifications.
 * Both handlers read the owner's current state when they fire, so after destroy the response info
 * and placement come through as null.
 */
package app.ads.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import guru.ads.fusion.engine.AdType
import q9.FutureHolder

internal class RewardedEventListener(private val owner: AdmobRewardedAdapter) :
    OnUserEarnedRewardListener, OnPaidEventListener {
    /**
     * The revenue report carries the AdValue and the placement of the last show request.
     */
    override fun onPaidEvent(adValue: AdValue) {
        owner.logDebug("Rewarded ad paid event: ${adValue.valueMicros}")
        owner.notifyAdRevenuePaid(
            AdMobAdInfo(
                owner.engineId,
                AdType.Rewarded,
                owner.adConfig.adUnitId,
                owner.getRewardedAd()?.responseInfo,
                adValue,
                owner.state?.lastShowRequest?.placement
            )
        )
    }

    /**
     * The reward notification carries no AdValue or placement; the RewardItem is passed on wrapped
     * in a FutureHolder.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        owner.logDebug("User earned reward: ${rewardItem.amount} ${rewardItem.type}")
        owner.notifyAdRewarded(
            AdMobAdInfo(
                owner.engineId,
                AdType.Rewarded,
                owner.adConfig.adUnitId,
                owner.getRewardedAd()?.responseInfo
            ),
            FutureHolder(rewardItem)
        )
    }
}
