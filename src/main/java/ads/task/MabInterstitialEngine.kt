/*
 * Runs an interstitial strategy whose four state handlers are built against this engine. The
 * companion handleEngineMessage handles the messages that reach the engine level. Public actions
 * are only posted as numbered messages: reset sends 4, loadAd sends 1 and display sends 2 with its
 * params. At this level a load gets a load failure, a display gets a display failure and destroy
 * returns to idle. Loaded, load-failed and revenue events are logged and reported as unhandled.
 * bidders is built with createBidder, which pairs an ad from adObtainer with an InterstitialBidder
 * that reports to this engine.
 */
package ads.task

import android.content.Context
import android.os.Message
import ads.AdapterInvoker
import ads.NullAdInfo
import ads.bidding.MabAuctioneer
import ads.interstitial.state.BaseAdState
import ads.interstitial.state.FailStateHandler
import ads.interstitial.state.InterstitialStrategy
import ads.interstitial.state.LoadRetryStateHandler
import ads.interstitial.state.ShowActionParams
import ads.interstitial.state.ShowStateHandler
import ads.interstitial.state.StateMessageHandler
import app.ads.model.LoadFailedInfo
import app.interstitial.AdError2 as AdErrorInfo
import ads.bidding.Bidder
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.MabInterstitialConfig

class MabInterstitialEngine constructor(
    applicationContext: Context, id: Int,
    val faUnitId: String,
    val mabConfig: MabInterstitialConfig,
    val adObtainer: AdapterInvoker,
) : InterstitialStrategy(applicationContext, id, "Mab") {
    companion object {
        /**
         * Returns true when the message is consumed here and false to report it unhandled. A null
         * message matches no code and falls to the else branch.
         */
        @JvmStatic
        fun handleEngineMessage(condition: MabInterstitialEngine, msg: Message?): Boolean {
            when (msg?.what) {
                // load action: always answered with a load failure
                1 -> {
                    condition.logMessage("ACTION_LOAD on ${condition.state?.simpleClassName}")
                    // No real ad unit is involved, so the failure names the Fusion platform and
                    // the fixed unit id mab_interstitial, and its text cites the current state's
                    // class name.
                    condition.postLoadFailed(LoadFailedInfo(
                        engineId = condition.strategyId,
                        adPlatform = AdPlatform.Fusion,
                        adType = condition.adType,
                        adUnitId = "mab_interstitial",
                        error = AdErrorInfo(
                            29,
                            3,
                            "unhandled ACTION_LOAD, current state is ${condition.state?.simpleClassName}",
                            null
                        )
                    ))
                }

                // destroy action
                4 -> {
                    condition.logMessage("Destroy may not supported in a Mab Engine, may lead memory leakages if you are trying to destroy one.")
                    // Only swaps the state; nothing in this branch touches the bidders.
                    condition.swapState(condition.idleState)
                }

                // loaded event
                100 -> {
                    // Returning false reports the event as unhandled to the caller.
                    condition.logMessage("event EVENT_ON_LOADED unhandled!")
                    return false
                }

                // load failed event
                101 -> {
                    condition.logMessage("event EVENT_ON_LOAD_FAILED unhandled!")
                    return false
                }

                // revenue paid event
                107 -> {
                    condition.logMessage("revenue paid event unhandled!")
                    return false
                }

                // display action: always answered with a display failure
                2 -> {
                    // NullAdInfo is passed as the ad, carrying only the engine id and the ad type.
                    condition.postAdFailed(NullAdInfo(condition.strategyId, AdType.Interstitial),
                        AdErrorInfo(31,
                            4, null, null))
                }

                else -> return false
            }
            // Reached only from the load, destroy and display branches.
            return true
        }
    }

    override fun reset() {
        sendMessage(4)
    }

    override fun loadAd() {
        sendMessage(1)
    }

    override fun display(param: ShowActionParams) {
        sendMessageWithData(2,
            param)
    }

    override fun getIdleState(): BaseAdState = idleState

    override fun getLoadedState(): BaseAdState = loadedState

    override fun getLoadingState(): BaseAdState = loadingState

    override fun getShowingState(): BaseAdState = showingState

    /**
     * The state getters above return these handlers, and each one is bound to this engine.
     */
    internal val idleState = StateMessageHandler(this, 1)

    internal val loadingState = LoadRetryStateHandler(this, 1)

    internal val loadedState = ShowStateHandler(this, 1)

    internal val showingState = FailStateHandler(this, 1)

    /** What the states leave to the engine. */
    fun handleEngineMessage(msg: Message?): Boolean = handleEngineMessage(this, msg)

    /** A bidder for one ad unit of an aggregator: the interstitial of its platform's engine. */
    private fun createBidder(config: AggregatorConfig, unit: AdUnitSpec): Bidder =
        InterstitialBidder(this, config, adObtainer.obtainInterstitialAd(config, unit), unit, faUnitId)

    /**
     * Declared after the states, so those are initialized first. It receives the engine id,
     * faUnitId, every aggregator config and createBidder as a function reference.
     */
    val bidders: MabAuctioneer = MabAuctioneer(
        id,
        faUnitId,
        mabConfig.aggregatorConfigs,
        this::createBidder)
}
