// Stand-ins for the Facebook bidding kit's generated types (outside code: ad bidding SDK): the
// bid formats, the auction types and a bid that notifies its outcome (logged under "BiddingKit").
package com.facebook.biddingkit.gen

import android.util.Log

enum class FacebookAdBidFormat { INTERSTITIAL, REWARDED_VIDEO }

enum class FBAdBidAuctionType { FIRST_PRICE, SECOND_PRICE }

/** price is in the kit's unit, 100000 to one unit of the floor; payload is what the ad loads. */
class BidWithNotification(val placementId: String, val price: Double, val payload: String) {
    fun notifyWin() {
        Log.i("BiddingKit", "notifyWin placement=$placementId price=$price")
    }

    fun notifyLoss() {
        Log.i("BiddingKit", "notifyLoss placement=$placementId price=$price")
    }
}
