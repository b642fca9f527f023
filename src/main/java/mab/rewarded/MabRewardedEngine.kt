/*
 * Runs a rewarded ad strategy that loads through a MabAuctioneer of per-aggregator bidders, using
 * the base strategy's four states and message handler. Construction builds the auctioneer with
 * createBidder as its factory, registers the states and anchors the handler on idleState. The
 * start and mark calls only post numbered messages. The companion's handleMessage reports codes 1
 * and 2 as failures, returns to idle on 4, and logs bidder events 100, 101 and 107 without acting
 * on them.
 */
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
import app.interstitial.AdError2 as FusionAdError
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

    /**
     * Each state gets this engine and the value 1; swapState and the handler anchor reach them
     * only through these properties.
     */
    override val idleState: StrategyState = ReadyStateHandler(this, 1)
    override val loadingState: StrategyState = IdleState(this, 1)
    override val loadedState: StrategyState = LoadedStateHandler(this, 1)
    override val showingState: StrategyState = ShowingStateHandler(this, 1)
    /**
     * Built from mabConfig's aggregator list; createBidder makes each bidder from one
     * AggregatorConfig and one AdUnitSpec.
     */
    internal val bidderPool: MabAuctioneer

    init {
        bidderPool =
            MabAuctioneer(strategyId, faUnitId, mabConfig.aggregatorConfigs, this::createBidder)
        addState(idleState)
        addState(loadingState)
        addState(loadedState)
        addState(showingState)
        handler.anchorType = idleState
    }

    /** What no state takes: see the companion's handleMessage. */
    fun handleMessage(msg: Message?): Boolean = handleMessage(this, msg)

    // Builds one bidder for an aggregator of the MAB config
    private fun createBidder(config: AggregatorConfig, adUnitSpec: AdUnitSpec): RewardedBidder {
        val ad = adObtainer.obtainRewardedAd(config, adUnitSpec)
        return RewardedBidder(this, config, ad, adUnitSpec, faUnitId)
    }

    /**
     * Posts code 4, which the companion answers by swapping to idleState.
     */
    override fun startShowing() {
        sendMessage(4)
    }

    /**
     * Posts code 1, which the companion reports as an unhandled ACTION_LOAD.
     */
    override fun markLoaded() {
        sendMessage(1)
    }

    /**
     * Posts code 2 with the show parameters; the companion answers that code with postAdFailed.
     */
    override fun startLoading(params: ShowActionParams) {
        sendMessageWithData(2, params)
    }

    companion object {

        /**
         * Returns true for codes 1, 2 and 4 and false otherwise; a null message has a null what
         * and falls to else.
         */
        fun handleMessage(engine: MabRewardedEngine, msg: Message?): Boolean {
            val what: Int? = msg?.what
            when (what) {
                1 -> {
                    engine.logMessage("ACTION_LOAD on ${engine.state?.simpleClassName}")
                    // The message names the current state's class, so the report shows which state
                    // the load arrived in.
                    engine.postLoadFailed(
                        LoadFailedInfo(
                            engineId = engine.strategyId,
                            adPlatform = AdPlatform.Fusion,
                            adType = engine.adType,
                            adUnitId = "mab_rewarded",
                            error = FusionAdError(
                                29,
                                3,
                                "unhandled ACTION_LOAD, current state is ${engine.state?.simpleClassName}",
                                null
                            )
                        )
                    )
                }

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

                // Code 4 only logs and moves to the idle state.
                4 -> {
                    engine.logMessage("Destroy may not supported in a Mab Engine, may lead memory leakages if you are trying to destroy one.")
                    engine.swapState(engine.idleState)
                }

                // 107, 100 and 101 are the revenue, loaded and load-failed codes that
                // RewardedBidder posts; here they are only logged and returned as not handled.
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

}
