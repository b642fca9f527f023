/*
 * Holds the per-session data for one loaded Pangle rewarded ad: its session id and the ad. It also
 * has two fields that start empty and are filled later, revenue info and the last rewarded show
 * request.
 */
package app.interstitial

import app.ads.rewarded.RewardedShowRequest
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd

data class PangleRewardedState(
    val sessionId: Long,
    val ad: PAGRewardedAd,
    var revenueInfo: PAGAdEcpmInfo? = null,
    var lastShowRequest: RewardedShowRequest? = null
) {
    // Printed under the short name "State".
    override fun toString(): String =
        "State(sessionId=$sessionId, ad=$ad, revenueInfo=$revenueInfo, lastShowRequest=$lastShowRequest)"
}
