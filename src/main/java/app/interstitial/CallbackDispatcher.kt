package app.interstitial

import ads.EventParams
import app.ads.model.AdBase

/**
 * Hands the events of a fusion-bidding ad's winner (codes 100 loaded ... 107 revenue paid) to the
 * listeners of the ad that owns the auction.
 */
class CallbackDispatcher(private val ad: AdBase) {
    internal fun dispatch(code: Int, params: EventParams) {
        val winner = params.ad
        when (code) {
            100 -> winner?.let(ad::notifyAdLoaded)
            101 -> params.loadFailedInfo?.let(ad::notifyLoadFailed)
            102 -> winner?.let(ad::notifyAdDisplayed)
            103 -> winner?.let { w -> params.displayFailedInfo?.let { ad.notifyAdDisplayFailed(w, it) } }
            104 -> winner?.let(ad::notifyAdClicked)
            105 -> winner?.let(ad::notifyAdHidden)
            106 -> winner?.let { w -> params.reward?.let { ad.notifyAdRewarded(w, it) } }
            107 -> winner?.let(ad::notifyAdRevenuePaid)
        }
    }
}
