package cache

import ads.bidding.Bidder
import app.ads.bridge.SwitchFunction
import android.os.Looper
import java.util.concurrent.atomic.AtomicInteger

/**
 * What MabAuctioneer keeps by aggregator id: its winners (loaded bidders, evicted through callback
 * once expired) or its per-aggregator counters. Only the main thread touches it.
 */
class BidderStore<V : Any>(val callback: ((V) -> Unit)? = null) {
    val map = HashMap<String, V>()

    /** Ads shown so far; counters compare against it. */
    val shownCount = AtomicInteger(0)

    fun checkAccess() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "BidderStore accessed off the main thread" }
    }

    private fun bidders(): List<Bidder> = map.values.filterIsInstance<Bidder>()

    /** The loaded winner with the highest revenue, null when there is none. */
    fun currentWinner(): Bidder? {
        checkAccess()
        return bidders().maxByOrNull { it.revenue }
    }

    /**
     * The revenue the next bid must beat: the best winner's, or with a priority the best among the
     * winners of aggregators before it (0 when there is none).
     */
    fun floorPrice(priority: Int?): Double {
        checkAccess()
        return bidders().filter { priority == null || it.config.priority < priority }.maxOfOrNull { it.revenue } ?: 0.0
    }

    /** Drops the winners whose cache expired (or that hold no ad), telling the callback of each. */
    fun prune() {
        checkAccess()
        val expired = SwitchFunction(this, 17)
        map.values.removeAll { expired(it) as Boolean }
    }
}
