package selection

import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig

/** Picks the ad unit of an aggregator that a bid at the required revenue runs on. */
object AdUnitSelector {
    /**
     * With precise floors the request carries the floor, so the cheapest unit serves; otherwise the
     * cheapest unit whose floor reaches the required revenue (above it for a self-raise). Null when
     * no unit does.
     */
    fun select(config: AggregatorConfig, requiredRevenue: Double, selfRaise: Boolean): AdUnitSpec? {
        val units = config.adUnitIds.sortedBy { it.floor }
        if (config.enablePreciseFloorPrice) return units.firstOrNull()
        return units.firstOrNull { if (selfRaise) it.floor > requiredRevenue else it.floor >= requiredRevenue }
    }
}
