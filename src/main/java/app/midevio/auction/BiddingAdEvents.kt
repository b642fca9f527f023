package app.midevio.auction

import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo
import filter.AuctionSession

/**
 * What the event forwarder's kinds 4 and 5 call on a fusion-bidding ad (FusionBiddingInterstitial,
 * FusionBiddingRewarded) when its winning ad reports an event.
 */
interface BiddingAdEvents {
    val logTag: String
    val loader: AuctionSession

    fun debugTag(): String
    fun handleLoaded(ad: AdBase)
    fun handleLoadFailed(loadFailedInfo: LoadFailedInfo)
    fun handleDisplayed(ad: AdBase)
    fun handleDisplayFailed(ad: AdBase, error: AdError2)
    fun handleClicked(ad: AdBase)
    fun handleHidden(ad: AdBase)
    fun handleRewarded(ad: AdBase, reward: RewardInfo)
    fun handleRevenuePaid(ad: AdBase)
}
