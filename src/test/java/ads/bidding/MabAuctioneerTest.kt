/*
 * Checks MabAuctioneer's bidding order with a fake bidder that accepts every request and appends
 * "aggregator/unit@floor" to a shared list. Each test then asserts that list and the final winner.
 * The factory lambda gives the auctioneer one Loads per config and unit, numbered from the test's
 * counter. The load helper sets a revenue and then reports onLoaded under that number, while
 * onLoadFailed reports a failure under the same number.
 */
package ads.bidding

import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Runs under Robolectric, and each test builds its own auctioneer from the helpers below.
 */
@RunWith(RobolectricTestRunner::class)
class MabAuctioneerTest {
    /** A bidder that loads whatever it is asked, at the revenue its test sets. */
    private inner class Loads(override val config: AggregatorConfig, val unit: AdUnitSpec) : Bidder {
        /**
         * Pre-increment of the test's counter gives the first bidder id 1 and each later bidder a
         * new id, which onLoaded and onLoadFailed use to name it.
         */
        override val id = ++ids
        override var revenue = 0.0
        override fun aggregatorId() = config.aggregatorId
        override fun startBidding(request: MabBiddingRequest): Boolean {
            requests += "${config.aggregatorId}/${unit.adUnitId}@${request.requiredFloorPrice}"
            return true
        }
        /**
         * Reports the bid as never expired.
         */
        override fun isExpired(): Boolean? = false
        override fun destroy() {}
    }

    private var ids = 0
    private val requests = mutableListOf<String>()

    /**
     * Each floor eCPM becomes a unit named by the aggregator id and the eCPM's whole part, so
     * aggregator("b", ..., 1000.0, 3000.0) yields units b-1000 and b-3000.
     */
    private fun aggregator(id: String, platform: String, priority: Int, selfRaise: Double? = null, vararg floorsEcpm: Double) =
        AggregatorConfig(id, platform, 1.5, selfRaise, 60.0, priority,
            floorsEcpm.map { AdUnitSpec("$id-${it.toInt()}", null, it) }, null, setOf("fixed_floor_price"))

    /**
     * reset runs before the auctioneer is returned, so every test starts from a reset state.
     */
    private fun auctioneer(vararg configs: AggregatorConfig) =
        MabAuctioneer(1, "fa", configs.toList()) { config, unit -> Loads(config, unit) }.also { it.reset() }

    /**
     * Throws if no bid is running, since currentBidder must be set. The revenue is stored before
     * onLoaded so it is in place when the load is reported.
     */
    private fun MabAuctioneer.load(revenue: Double) {
        val bidder = currentBidder!! as Loads
        bidder.revenue = revenue
        onLoaded(bidder.id)
    }

    @Test
    fun aggregatorsBidInPriorityOrderOnTheCheapestUnitThatBeatsTheBestWinner() {
        // Expected trace: a (priority 1) asks first, on a-500 at floor 0.5. After a loads at 2.0,
        // b skips b-1000 because 1.0 is below 2.0 and asks for b-3000 at 3.0. b then fails,
        // nothing is left to request, and a stays the winner.
        val mab = auctioneer(aggregator("b", "MAX", 2, null, 1000.0, 3000.0), aggregator("a", "MAX", 1, null, 500.0))
        assertEquals(MabResult.Success, mab.requestNext())
        assertEquals(MabResult.Busy, mab.requestNext())
        mab.load(2.0)
        assertEquals(MabResult.Success, mab.requestNext())
        mab.onLoadFailed(mab.currentBidder!!.id)
        assertEquals(MabResult.NoAvailableSource, mab.requestNext())
        assertEquals(listOf("a/a-500@0.5", "b/b-3000@3.0"), requests)
        assertEquals("a", mab.winners.currentWinner()!!.aggregatorId())
    }

    @Test
    fun anAdMobAggregatorBidsOncePerShownAdAndAShownWinnerBidsAgainAboveItsRevenue() {
        // Expected trace: max bids on max-1000 at 1.0 and loads at 1.0, then admob bids on
        // admob-5000 and fails. After a refill admob is not offered until the winner is removed
        // and reported shown. Then max bids on max-2000, above the shown 1.0, and after the next
        // refill max-1000 and admob-5000 are requested again.
        val mab = auctioneer(aggregator("max", "MAX", 1, 1.2, 1000.0, 2000.0), aggregator("admob", "ADMOB", 2, null, 5000.0))
        mab.requestNext()
        mab.load(1.0)
        mab.requestNext()
        mab.onLoadFailed(mab.currentBidder!!.id)
        MabAuctioneer.refillCandidates(mab)
        assertEquals(MabResult.NoAvailableSource, mab.requestNext()) // AdMob waits for a shown ad
        val shown = mab.winners.currentWinner()!!
        mab.winners.map.remove(shown.aggregatorId())
        mab.onWinnerShown(shown)
        mab.requestNext() // the self-raise: a unit above the shown revenue
        mab.onLoadFailed(mab.currentBidder!!.id)
        MabAuctioneer.refillCandidates(mab)
        mab.requestNext()
        mab.onLoadFailed(mab.currentBidder!!.id)
        mab.requestNext()
        assertEquals(listOf("max/max-1000@1.0", "admob/admob-5000@5.0", "max/max-2000@2.0", "max/max-1000@1.0", "admob/admob-5000@5.0"), requests)
    }
}
