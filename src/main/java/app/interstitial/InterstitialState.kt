/*
 * Holds the per-session data for one loaded Pangle interstitial: the session id it is bound to and
 * the ad. It also has two fields that start empty and are filled later, revenue info from the
 * callback and the last show request.
 */
package app.interstitial

import app.ads.config.InterstitialShowRequest
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo

data class InterstitialState(
    val sessionId: Long,
    val ad: PAGInterstitialAd,
    var revenueInfo: PAGAdEcpmInfo? = null,
    var lastShowRequest: InterstitialShowRequest? = null
) {
    // Printed under the short name "State".
    override fun toString(): String =
        "State(sessionId=$sessionId, ad=$ad, revenueInfo=$revenueInfo, lastShowRequest=$lastShowRequest)"
}
