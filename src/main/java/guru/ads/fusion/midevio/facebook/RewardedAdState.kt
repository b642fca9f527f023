/*
 * Holds the loaded rewarded video ad and the last show request passed to it.
 */
package guru.ads.fusion.midevio.facebook

import com.facebook.ads.RewardedVideoAd
import app.ads.rewarded.RewardedShowRequest

internal data class RewardedAdState(
    val ad: RewardedVideoAd,
    var lastShowRequest: RewardedShowRequest? = null,
) {
    override fun toString(): String = "State(ad=$ad, lastShowRequest=$lastShowRequest)"
}
