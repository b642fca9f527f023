package ads.rewarded

import android.content.Context
import android.os.Message
import ads.AdStrategyController
import ads.bidding.MabResult
import app.ads.model.AdBase
import app.ads.rewarded.BaseRewardedAd
import guru.ads.fusion.engine.MabRewardedConfig

/**
 * What the rewarded state handlers' Mab variant (any variant but 0) calls on the multi-aggregator
 * rewarded engine, its bid pool and its bidders. The engine (mab.rewarded.MabRewardedEngine) comes
 * with the MAB issue; nothing in the build makes one yet.
 */
abstract class MabRewardedOwner(
    applicationContext: Context,
    strategyId: Int,
    strategyName: String
) : BaseRewardedStrategy(applicationContext, strategyId, strategyName) {

    abstract val bidderPool: Pool
    abstract val mabConfig: MabRewardedConfig
    abstract val showState: StrategyState
    abstract val errorState: StrategyState

    abstract fun handleMessage(msg: Message?): Boolean

    interface Pool {
        val winners: Winners

        fun requestNext(): MabResult
        fun hasWinners(): Boolean
        fun onLoaded(id: Int)
        fun onLoadFailed(id: Int)
        fun onWinnerShown(bidder: Bidder)
        fun refillCandidates()
        fun reset()
    }

    interface Winners {
        val itemMap: Map<*, *>

        fun prune()
        fun peek(): Bidder?
    }

    interface Bidder {
        val key: Any?
        val engine: AdStrategyController
        val ad: BaseRewardedAd
        val expireToken: Any?
        var loadedAd: AdBase?
        var cacheTimeMillis: Long?

        fun isExpired(): Boolean?
    }
}
