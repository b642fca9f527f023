package app.midevio.auction

import guru.ads.fusion.midevio.ClientBidderId
import guru.ads.fusion.midevio.ClientBidderProfile
import guru.ads.fusion.midevio.MideVioSpec

/** One client-side bidder (a network's bidding kit): set up from its profile, then asked for bids. */
interface ClientBidder {
    val bidderId: ClientBidderId

    fun initialize(profile: ClientBidderProfile)

    /** A bid for the spec's placement, or null when the network gives none. */
    suspend fun requestBid(spec: MideVioSpec, request: BiddingRequest): ClientBid?
}
