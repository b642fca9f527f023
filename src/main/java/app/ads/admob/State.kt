/*
 * Pairs a loaded rewarded ad with the show request last used for it.
 */
package app.ads.admob

import com.google.android.gms.ads.rewarded.RewardedAd
import app.ads.rewarded.RewardedShowRequest

internal data class State(
    val ad: RewardedAd,
    var lastShowRequest: RewardedShowRequest? = null,
)
