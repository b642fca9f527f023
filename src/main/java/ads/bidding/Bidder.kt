package ads.bidding

import guru.ads.fusion.engine.AggregatorConfig

/**
 * One ad unit of an aggregator that MabAuctioneer can ask to load (bid) at a floor. Once loaded it
 * waits among the winners, with its revenue, until it is shown or its cache expires.
 */
interface Bidder {
    val id: Int
    val config: AggregatorConfig
    val revenue: Double

    fun aggregatorId(): String

    /** Starts a load for the request; false when the ad refused to start one. */
    fun startBidding(request: MabBiddingRequest): Boolean

    /** Null while nothing is loaded. */
    fun isExpired(): Boolean?

    fun destroy()
}
