package app.ads.admob

import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ads.config.InterstitialShowRequest

/**
 * Loaded interstitial ad together with the request it was last shown for.
 */
data class InterstitialState(
    val ad: InterstitialAd,
    var lastShowRequest: InterstitialShowRequest? = null
) {
    /**
     * Prints "State(...)" instead of the class name the data class would use.
     */
    override fun toString(): String = "State(ad=$ad, lastShowRequest=$lastShowRequest)"
}
