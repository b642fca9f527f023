/*
 * Holds an optional placement name for an interstitial show request; placement may be null.
 */
package app.ads.config

data class InterstitialShowRequest(
    val placement: String?
)
