/*
 * Forwards SDK events for one rewarded video ad to its owner and drops most of them once that ad
 * is no longer current. Errors and closing destroy the owner's state.
 */
package guru.ads.fusion.midevio.facebook

import com.facebook.ads.AdError
import com.facebook.ads.RewardedVideoAd
import com.facebook.ads.RewardedVideoAdListener
import guru.ads.fusion.engine.AdPlatform
import app.ads.model.LoadFailedInfo

internal class RewardedAdEventListener(
    private val owner: FacebookRewardedAd,
    private val ad: RewardedVideoAd,
) : RewardedVideoAdListener {

    override fun onAdClicked(ad: com.facebook.ads.Ad) {
        if (!FacebookRewardedAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdClicked(FacebookRewardedAd.buildResult(owner, this.ad))
    }

    override fun onAdLoaded(ad: com.facebook.ads.Ad) {
        if (!FacebookRewardedAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdLoaded(FacebookRewardedAd.buildResult(owner, this.ad))
    }

    override fun onError(ad: com.facebook.ads.Ad?, adError: AdError) {
        if (!FacebookRewardedAd.isCurrentAd(owner, this.ad)) return
        owner.notifyLoadFailed(
            LoadFailedInfo(
                engineId = owner.engineId,
                adPlatform = AdPlatform.Facebook,
                adType = owner.adType,
                adUnitId = owner.placementId,
                error = FacebookError(adError),
            ),
        )
        // Clears state after a failed load, so a later show returns false until load runs again.
        owner.destroy()
    }

    override fun onLoggingImpression(ad: com.facebook.ads.Ad) {
        // показ отмечается только для текущего объявления, импрессия - всегда
        if (FacebookRewardedAd.isCurrentAd(owner, this.ad)) {
            owner.notifyAdDisplayed(FacebookRewardedAd.buildResult(owner, ad))
        }
        // The result uses the SDK-passed ad, and its placement is null if the owner's state was
        // already cleared.
        owner.notifyAdRevenuePaid(FacebookRewardedAd.buildResult(owner, ad))
    }

    override fun onRewardedVideoClosed() {
        if (!FacebookRewardedAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdHidden(FacebookRewardedAd.buildResult(owner, this.ad))
        // Destroying after close means another load is needed before the next show.
        owner.destroy()
    }

    /**
     * Fires only for the current ad, and the reward amount supplier passed below always yields 1.
     */
    override fun onRewardedVideoCompleted() {
        if (!FacebookRewardedAd.isCurrentAd(owner, this.ad)) return
        // вызываем метод выдачи вознаграждения для текущего объявления
        owner.notifyAdRewarded(FacebookRewardedAd.buildResult(owner, this.ad), { 1 })
    }

}
