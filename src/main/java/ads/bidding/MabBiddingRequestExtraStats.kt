/*
 * Statistics attached to a bidding request: raise rate and peak winner.
 */
package ads.bidding

data class MabBiddingRequestExtraStats(
    val raiseRate: Double?,
    val peakPrice: Double?,
    val peakAggregatorId: String?
)
