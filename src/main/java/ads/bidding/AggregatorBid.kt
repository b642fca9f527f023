package ads.bidding

import guru.ads.fusion.engine.AggregatorConfig

// Snapshot of a selected aggregator + the bid resolution for this auction.
data class AggregatorBid(
        val config: AggregatorConfig,
        val useSelfRaise: Boolean,
        val selfRaiseFloor: Double?,
        val reason: MabShowReason?
) {
    // With self-raise on, the config's self-raise rate wins when it is set; otherwise its raise rate.
    val effectiveRate: Double
        get() = if (useSelfRaise) config.selfRaiseRate ?: config.raiseRate else config.raiseRate
}
