/*
 * Bidding request: show reason, optional floor price, and extra statistics.
 */
package ads.bidding

data class MabBiddingRequest(
    val reason: MabShowReason?,
    val requiredFloorPrice: Double?,
    val extraStats: MabBiddingRequestExtraStats?
)
