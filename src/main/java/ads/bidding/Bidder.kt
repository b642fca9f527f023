package ads.bidding

/** One source of a multi-aggregator auction: whether its loaded ad has expired (null when unknown). */
interface Bidder {
    fun isExpired(): Boolean?
}
