package task

import ads.AdStrategyController
import bidding.BidCandidate
import interstitial.InterstitialAdConfig

/**
 * A loaded source of the multi-aggregator interstitial, as its loaded state shows it: the ad, the
 * loaded result (null once shown or dropped), the expiry check and the timeout posted on the
 * engine's handler. The bidder itself comes with the MAB issue.
 */
interface MabCandidate : BidCandidate {
    val ad: InterstitialAdConfig
    var loadedAd: Any?
    val scheduler: AdStrategyController
    val timeoutToken: Any?

    fun isExpired(): Boolean?
}
