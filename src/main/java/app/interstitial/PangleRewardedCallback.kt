/*
 * Receives Pangle interaction events for a rewarded ad and forwards them to the adapter's
 * listeners as PangleRewardedAd values. Each event first asks the adapter for the state matching
 * the generation this callback was built with. If the adapter has moved on, the event is only
 * logged as stale.
 */
package app.interstitial

import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionCallback

class PangleRewardedCallback(
    val adapter: PangleRewardedAdapter,
    val generation: Long,
) : PAGRewardedAdInteractionCallback() {
    override fun onAdClicked() {
        val state = adapter.findCurrentAd(generation) ?: return ignoreStaleCallback("ad clicked")
        adapter.logDebug("Pangle rewarded ad was clicked")
        adapter.notifyAdClicked(adapter.toRewardedAd(state))
    }

    override fun onAdDismissed() {
        val state = adapter.findCurrentAd(generation) ?: return ignoreStaleCallback("ad dismissed")
        adapter.logDebug("Pangle rewarded ad dismissed")
        adapter.notifyAdHidden(adapter.toRewardedAd(state))
        // After notifying, the callback is detached. Only if this state is still current is
        // currentAd cleared and generation bumped, so any later event from this ad is treated as
        // stale.
        state.ad.setAdInteractionCallback(null)
        if (adapter.currentAd === state) {
            adapter.currentAd = null
            adapter.generation++
        }
    }

    override fun onAdReturnRevenue(info: PAGAdEcpmInfo) {
        val state = adapter.findCurrentAd(generation) ?: return ignoreStaleCallback("ad revenue")
        adapter.logDebug("Pangle rewarded ad revenue returned")
        // Revenue info is saved on the state before converting, so this and later conversions
        // report its price, creative and request fields.
        state.revenueInfo = info
        adapter.notifyAdRevenuePaid(adapter.toRewardedAd(state))
    }

    override fun onAdShowed() {
        val state = adapter.findCurrentAd(generation) ?: return ignoreStaleCallback("ad showed")
        adapter.logDebug("Pangle rewarded ad recorded an impression")
        adapter.notifyAdDisplayed(adapter.toRewardedAd(state))
    }

    override fun onUserEarnedReward(rewardItem: PAGRewardItem) {
        val state = adapter.findCurrentAd(generation) ?: return ignoreStaleCallback("user earned")
        adapter.logDebug("Pangle rewarded user earned reward")
        // The reward amount is handed over as a lambda and is read only when notifyAdRewarded
        // invokes it.
        adapter.notifyAdRewarded(adapter.toRewardedAd(state)) { rewardItem.rewardAmount }
    }

    override fun onUserEarnedRewardFail(error: PAGErrorModel) {
        // A reward failure is only logged after the staleness check, and no listener is notified.
        adapter.findCurrentAd(generation) ?: return ignoreStaleCallback("user earned fail")
        adapter.logWarning("Pangle reward callback failed: code=${error.errorCode}, message=${error.errorMessage}")
    }

    private fun ignoreStaleCallback(eventName: String) {
        adapter.logDebug("Ignoring stale Pangle rewarded $eventName callback")
    }
}
