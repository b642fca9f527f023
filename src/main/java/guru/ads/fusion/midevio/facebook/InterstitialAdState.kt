/*
 * Holds the loaded interstitial ad and the most recent show request passed to it.
 */
package guru.ads.fusion.midevio.facebook

import com.facebook.ads.InterstitialAd
import app.ads.config.InterstitialShowRequest

internal data class InterstitialAdState(
    val ad: InterstitialAd,
    var lastShowRequest: InterstitialShowRequest? = null,
) {
    override fun toString(): String = "State(ad=$ad, lastShowRequest=$lastShowRequest)"
}
