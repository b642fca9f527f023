package ads.bidding

/** What asking a multi-aggregator bid pool for its next source gives. */
enum class MabResult {
    Busy,
    Success,
    NoAvailableSource,
}
