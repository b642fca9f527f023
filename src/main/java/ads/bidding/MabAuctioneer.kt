/*
 * Runs a sequential, priority-ordered auction over ad aggregators, one bidding at a time.
 * refillCandidates queues plain bids, and requestNext drains that queue until one bidder accepts a
 * floor-priced request; that bidder stays in currentBidder until onLoaded moves it into winners or
 * onLoadFailed drops it. onWinnerShown advances the shared shown count and replaces the queue with
 * a self-raise bid when the shown winner's config allows one. reset destroys all bidders and
 * rebuilds the queue. Until refillCandidates or reset has run, the queue is empty and requestNext
 * returns NoAvailableSource.
 */
package ads.bidding

import cache.BidderStore
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicInteger
import log.async.AsyncLogger
import selection.AdUnitSelector

/**
 * bidderFactory may return null, in which case nothing is cached for that ad unit and the
 * candidate is skipped.
 */
class MabAuctioneer(
    id: Int,
    private val faUnitId: String,
    aggregatorConfigs: List<AggregatorConfig>,
    private val bidderFactory: (AggregatorConfig, AdUnitSpec) -> Bidder?
) {

    private val logTag: String = "MabAuctioneer@$id"

    /**
     * Ascending priority, so lower priority values are queued first; sortedWith is stable, so
     * equal priorities keep their input order.
     */
    private val aggregatorConfigs: List<AggregatorConfig> =
        aggregatorConfigs.sortedWith(compareBy<AggregatorConfig> { it.priority })
    /**
     * FIFO queue consumed by poll in requestNext; a polled candidate is gone even if it was
     * skipped.
     */
    private val candidates = LinkedList<AggregatorBid>()
    /**
     * Bidder cache keyed by ad unit id, reused across requestNext calls until reset.
     */
    private val bidders = HashMap<String, Bidder>()

    // loaded bidders, keyed by aggregator id
    val winners = BidderStore(::onCacheEvict)
    // show count at which each AdMob aggregator was last queued
    private val deferrals = BidderStore<AtomicInteger>()

    /**
     * Set only while a bidding started by requestNext awaits onLoaded or onLoadFailed, and
     * requestNext returns Busy meanwhile.
     */
    var currentBidder: Bidder? = null
        private set

    fun hasWinners(): Boolean {
        winners.checkAccess()
        return winners.map.isNotEmpty()
    }

    private fun log(message: String) {
        AsyncLogger.logInfo(logTag, message)
    }

    private fun logState() {
        StringBuilder("mab state: ").apply {
            StringBuilder().apply {
                append("faUnitId($faUnitId), ")
                // Each winner entry ends with a comma, e.g. winners[a(1.5),b(0.8),].
                StringBuilder("winners[").apply {
                    winners.map.forEach { (key, value) ->
                        append(key).append("(").append(value.revenue).append("),")
                    }
                }.append("]").toString().let { winnersStr -> append(winnersStr) }
                append(", bidding[").append(currentBidder ?: "null")
                append("], candidates[")
                candidates.forEach { bid ->
                    append(bid.config.aggregatorId)
                    append("(").append(bid.effectiveRate)
                    if (bid.useSelfRaise) append(" self-raise")
                    append("), ")
                }
                append("]")
            }.toString().let { append(it) }
        }.toString().let { log(it) }
    }

    private fun onCacheEvict(bidder: Bidder) {
        log("onCacheEvict $bidder")
        logState()
    }

    fun onLoadFailed(bidderId: Int) {
        log("onLoadFailed $bidderId")
        // On an id mismatch only a warning is logged and currentBidder stays set, so requestNext
        // keeps returning Busy.
        if (currentBidder?.id == bidderId) {
            currentBidder = null
        } else {
            AsyncLogger.logWarning(logTag, "onLoadFailed bidderId mismatch ${currentBidder?.id} != $bidderId", null)
        }
        logState()
    }

    fun onLoaded(bidderId: Int) {
        log("onLoaded $bidderId")
        if (currentBidder?.id == bidderId) {
            winners.checkAccess()
            // Replaces any earlier winner stored under the same aggregator id.
            winners.map[currentBidder!!.aggregatorId()] = currentBidder!!
            currentBidder = null
        } else {
            AsyncLogger.logWarning(logTag, "onLoaded bidderId mismatch ${currentBidder?.id} != $bidderId", null)
        }
        logState()
    }

    fun onWinnerShown(winner: Bidder) {
        // reset others' deferral
        log("winner shown, $winner")
        logState()
        // Raising the count lets AdMob aggregators stamped with the previous count be queued again
        // by refillCandidates.
        deferrals.shownCount.incrementAndGet()
        // Pending candidates are dropped, so the queue holds at most the self-raise bid until the
        // next refill.
        candidates.clear()
        if (winner.config.selfRaiseRate != null) {
            // self-raise
            // if current aggregator can raise at its own
            candidates += AggregatorBid(
                winner.config,
                useSelfRaise = true,
                selfRaiseFloor = winner.revenue,
                reason = MabShowReason.SHOW
            )
        }
    }

    fun requestNext(): MabResult {
        val result: MabResult
        log("requestNext")

        if (currentBidder != null) {
            result = MabResult.Busy
        } else {
            var pair: Pair<AdUnitSpec, Bidder>? = null
            var next: AggregatorBid? = null
            // Ends once a bidding has started or the queue is empty.
            while (pair == null && candidates.poll().also { next = it } != null) {
                val aggregatorConfig = next!!.config
                val aggregatorId = aggregatorConfig.aggregatorId
                winners.checkAccess()
                // An aggregator that already holds a loaded winner is not bid again.
                if (winners.map.containsKey(aggregatorId)) continue
                // Floor source: the self-raise floor if present, else winners.floorPrice keyed by
                // priority when the config has floor_strategy_priority, else floorPrice(null).
                try {
                    // minimum required floor price
                    val requiredRevenue = next!!.selfRaiseFloor
                        ?: if (aggregatorConfig.capabilities.contains("floor_strategy_priority"))
                            winners.floorPrice(aggregatorConfig.priority)
                        else
                            winners.floorPrice(null)

                    // selected unit running with required floor price
                    val unit = AdUnitSelector.select(aggregatorConfig, requiredRevenue, next!!.useSelfRaise) ?: continue
                    AsyncLogger.logDebug(logTag, "selected ${unit.adUnitId} with ${unit.floorEcpm} in capabilities ${aggregatorConfig.capabilities}")

                    // available bidder
                    val availableBidder = bidders[unit.adUnitId].let {
                        // A new bidder is created only for an uncached ad unit.
                        if (it != null) return@let it
                        val newBidder = bidderFactory(aggregatorConfig, unit)
                        if (newBidder != null) bidders[unit.adUnitId] = newBidder
                        newBidder
                    }

                    // calculate float floor price
                    val revenueFloor = if (aggregatorConfig.enablePreciseFloorPrice)
                        // Precise mode scales by the bid's rate, e.g. 2.0 * 1.2 = 2.4; fixed mode
                        // uses the unit's own floor; otherwise no floor is sent.
                        requiredRevenue * next!!.effectiveRate
                    else if (aggregatorConfig.enableFixedFloorPrice)
                        unit.floor
                    else
                        null

                    // The current top winner, or null when there is none, feeds the peak stats.
                    val peak = winners.currentWinner()

                    // bidding requirement
                    val requirement = MabBiddingRequest(
                        reason = next!!.reason,
                        requiredFloorPrice = revenueFloor,
                        extraStats = MabBiddingRequestExtraStats(
                            raiseRate = next!!.effectiveRate,
                            peakPrice = peak?.revenue,
                            peakAggregatorId = peak?.aggregatorId()
                        )
                    )

                    // Only a true return commits the bidder; false or a null bidder moves on to
                    // the next candidate.
                    if (availableBidder?.startBidding(requirement) == true) {
                        currentBidder = availableBidder
                        pair = unit to availableBidder
                    }
                } catch (e: Throwable) {
                    // A throw at any step drops this candidate and the loop continues.
                    AsyncLogger.logError(logTag, "bidding in bidder ${aggregatorConfig.aggregatorId} throws an exception", e)
                }
            }

            result = when {
                pair != null -> MabResult.Success
                else -> MabResult.NoAvailableSource
            }
        }

        log("requestNext result $result")
        return result
    }

    fun reset() {
        log("reset")
        // currentBidder is cleared before refilling so that its aggregator is not skipped as
        // loading.
        bidders.values.forEach { it.destroy() }
        currentBidder?.destroy()
        currentBidder = null
        // deferrals are not cleared, so AdMob gating carries over a reset.
        winners.map.clear()
        bidders.clear()
        candidates.clear()
        refillCandidates(this)
    }

    companion object {

        /**
         * Appends to the queue without clearing it, skipping aggregators that are already won or
         * currently loading.
         */
        fun refillCandidates(auctioneer: MabAuctioneer) {
            auctioneer.log("refilling candidates")
            auctioneer.logState()
            for (config in auctioneer.aggregatorConfigs) {
                val aggregatorBid = AggregatorBid(config, false, null, null)
                val aId = config.aggregatorId
                auctioneer.winners.checkAccess()
                if (auctioneer.winners.map.containsKey(aId)) {
                    AsyncLogger.logDebug(auctioneer.logTag, "refilling - ${config.aggregatorId} filled, skip")
                    continue
                }
                if (auctioneer.currentBidder?.aggregatorId() == config.aggregatorId) {
                    AsyncLogger.logWarning(auctioneer.logTag, "refilling - ${config.aggregatorId} is loading, skip", null)
                    continue
                }
                // E.g. with shownCount 3 and counter -1, the aggregator is queued and stamped 3;
                // refills at count 3 skip it until onWinnerShown raises the count to 4.
                if (config.adPlatform == AdPlatform.AdMob.name) {
                    // an AdMob aggregator is queued at most once per shown ad
                    val aggregatorId = config.aggregatorId
                    val counter = auctioneer.deferrals.map
                        .getOrPut(aggregatorId, { AtomicInteger(-1) })
                    if (counter.get() >= auctioneer.deferrals.shownCount.get()) {
                        AsyncLogger.logDebug(auctioneer.logTag, "refilling - ${config.aggregatorId} deferred until next shown")
                        continue
                    }
                    config.aggregatorId.also {
                        auctioneer.deferrals.map
                            .getOrPut(it, { AtomicInteger(-1) })
                            .set(auctioneer.deferrals.shownCount.get())
                    }
                }

                AsyncLogger.logDebug(auctioneer.logTag, "refilling - ${config.aggregatorId} added to queue")
                // A plain bid with no self-raise, no floor and no reason.
                auctioneer.candidates += aggregatorBid
            }
            auctioneer.log("candidates refilled")
            auctioneer.logState()
        }
    }
}
