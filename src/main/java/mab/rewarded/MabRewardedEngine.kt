package mab.rewarded

import android.content.Context
import android.os.Message
import ads.AdapterInvoker
import ads.NullAdInfo
import ads.rewarded.BaseRewardedStrategy
import ads.rewarded.IdleState
import ads.rewarded.LoadedStateHandler
import ads.rewarded.ReadyStateHandler
import ads.rewarded.ShowActionParams
import ads.rewarded.ShowingStateHandler
import ads.rewarded.StrategyState
import ads.bidding.MabAuctioneer
import app.ads.model.LoadFailedInfo
import app.interstitial.FusionAdError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import guru.ads.fusion.engine.MabRewardedConfig

class MabRewardedEngine(
    applicationContext: Context,
    strategyId: Int,
    val faUnitId: String,
    val mabConfig: MabRewardedConfig,
    val adObtainer: AdapterInvoker,
) :
    BaseRewardedStrategy(applicationContext, strategyId, "Mab") {

    private val loadingState = ReadyStateHandler(this)
    private val idleState = IdleState(this)
    private val showState = LoadedStateHandler(this)
    private val errorState = ShowingStateHandler(this)
    /**
     * The bidder pool builds its bidders through createBidder, so every bidder reports to this
     * engine.
     */
    private val bidderPool: MabAuctioneer

    init {
        bidderPool =
            MabAuctioneer(strategyId, faUnitId, mabConfig.aggregatorConfigs, this::createBidder)
    }

    // Builds one bidder for an aggregator of the MAB config
    private fun createBidder(config: AggregatorConfig, adUnitSpec: AdUnitSpec): RewardedBidder {
        // Each call obtains a separate rewarded ad for the given aggregator and ad unit.
        val ad = adObtainer.obtainRewardedAd(config, adUnitSpec)
        // The bidder registers itself as the ad's listener, so all of that ad's callbacks reach
        // the bidder.
        return RewardedBidder(this, config, ad, adUnitSpec, faUnitId)
    }

    override fun startShowing() {
        sendMessage(4)
    }

    override fun markLoaded() {
        sendMessage(1)
    }

    override fun startLoading(params: ShowActionParams) {
        sendMessageWithData(2, params)
    }

    companion object {

        /**
         * Returns true when the message was handled here. A null message, an unknown code, or
         * codes 107, 100 and 101 return false.
         */
        fun handleMessage(engine: MabRewardedEngine, msg: Message?): Boolean {
            val what: Int? = msg?.what
            when (what) {
                // Code 1 does not start a load. It reports a load failure that names the current
                // state.
                1 -> {
                    engine.logMessage("ACTION_LOAD on ${engine.getCurrentState()?.getSimpleClassName()}")
                    engine.postLoadFailed(
                        LoadFailedInfo(
                            strategyId = engine.strategyId,
                            platform = AdPlatform.Fusion,
                            adType = engine.adType,
                            adUnitId = "mab_rewarded",
                            adError = FusionAdError(
                                29,
                                3,
                                "unhandled ACTION_LOAD, current state is ${engine.getCurrentState()?.getSimpleClassName()}",
                                null
                            )
                        )
                    )
                }

                // Code 2 reports an ad failure with NullAdInfo because no ad object exists at this
                // point.
                2 -> {
                    engine.postAdFailed(
                        NullAdInfo(engine.strategyId, AdType.Rewarded),
                        FusionAdError(
                            31,
                            4,
                            null,
                            null
                        )
                    )
                }

                // Code 4 only logs and moves to loadingState, which is also the object
                // getIdleState returns.
                4 -> {
                    engine.logMessage("Destroy may not supported in a Mab Engine, may lead memory leakages if you are trying to destroy one.")
                    engine.swapState(engine.loadingState)
                }

                // These bidder events are only logged. Returning false marks them as not handled
                // here.
                107 -> {
                    engine.logMessage("revenue paid event unhandled!")
                    return false
                }

                100 -> {
                    engine.logMessage("event EVENT_ON_LOADED unhandled!")
                    return false
                }

                101 -> {
                    engine.logMessage("event EVENT_ON_LOAD_FAILED unhandled!")
                    return false
                }

                else -> {
                    return false
                }
            }
            return true
        }
    }

    override fun getIdleState(): StrategyState {
        return loadingState
    }

    override fun getLoadingState(): StrategyState {
        return showState
    }

    override fun getLoadedState(): StrategyState {
        return idleState
    }

    override fun getShowingState(): StrategyState {
        return errorState
    }
}
