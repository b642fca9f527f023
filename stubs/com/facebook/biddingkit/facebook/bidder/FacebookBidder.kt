// Stand-in for the Facebook bidding kit's bidder (outside code: ad bidding SDK): a bid answers on
// the main looper, none for placements in adsim.AdSimulation's load-fail list; its price is what
// adsim.revenue lists for the placement (in the kit's unit), else the number that ends the placement
// id (after its last '_') in dollars, 0 when there is none.
package com.facebook.biddingkit.facebook.bidder

import adsim.AdSimulation
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FBAdBidAuctionType
import com.facebook.biddingkit.gen.FacebookAdBidFormat

class FacebookBidder private constructor(
    private val appId: String,
    private val placementId: String,
    private val format: FacebookAdBidFormat,
    private val bidToken: String,
) {
    fun interface BidCallback {
        fun onBid(bid: BidWithNotification?)
    }

    fun retrieveBidWithNotificationCompleted(callback: BidCallback) {
        AdSimulation.post {
            if (AdSimulation.loadFails(placementId)) {
                callback.onBid(null)
            } else {
                val price = AdSimulation.revenue(placementId)?.toDouble()
                    ?: ((placementId.substringAfterLast('_').toDoubleOrNull() ?: 0.0) * 100_000)
                callback.onBid(BidWithNotification(placementId, price, "$appId:$placementId:$format:$bidToken"))
            }
        }
    }

    class Builder(
        private val appId: String,
        private val placementId: String,
        private val format: FacebookAdBidFormat,
        private val bidToken: String,
    ) {
        fun setTestMode(testMode: Boolean): Builder = this
        fun setAuctionType(auctionType: FBAdBidAuctionType): Builder = this
        fun setCoppa(coppa: Boolean): Builder = this
        fun setLimitedDataUse(limitedDataUse: Boolean): Builder = this
        fun setPlatformId(platformId: String): Builder = this
        fun setTimeoutMs(timeoutMs: Int): Builder = this

        fun buildWithNotifier(): FacebookBidder = FacebookBidder(appId, placementId, format, bidToken)
    }
}
