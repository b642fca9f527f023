/*
 * Pairs a Facebook placement ID with the bid ad format for one auction.
 */
package guru.ads.fusion.midevio.facebook

import com.facebook.biddingkit.gen.FacebookAdBidFormat

internal data class FacebookBidderAuctionConfig(
    val placementId: String,
    val adFormat: FacebookAdBidFormat,
)
