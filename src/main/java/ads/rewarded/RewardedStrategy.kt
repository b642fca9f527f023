/*
 * Runs one rewarded ad unit through four states registered with the inherited state machine. The
 * start and mark methods only post message codes, and the states act on them. The companion's
 * handleMessage settles codes that no state took: it reports a failure, logs, or destroys the ad
 * unit and returns to idleState. Ad unit callbacks reach this strategy through the
 * AdEventForwarder set in init.
 */
package ads.rewarded

import android.content.Context
import android.os.Message
import app.ads.model.LoadFailedInfo
import app.ads.rewarded.BaseRewardedAd
import app.interstitial.AdError2
import ads.NullAdInfo
import adstate.AdEventForwarder
import guru.ads.fusion.engine.AdType

class RewardedStrategy(
    applicationContext: Context,
    strategyId: Int,
    val adUnit: BaseRewardedAd
) : BaseRewardedStrategy(applicationContext, strategyId, adUnit.platform.name) {

    /**
     * Holds one element: the wrapped ad unit's platform.
     */
    val platforms = setOf(
        adUnit.platform
    )

    override val idleState: StrategyState =
        ReadyStateHandler(this, 0)

    override val loadingState: StrategyState =
        IdleState(this, 0)

    override val loadedState: StrategyState =
        LoadedStateHandler(this, 0)

    override val showingState: StrategyState =
        ShowingStateHandler(this, 0)

    /**
     * All four states are registered before idleState is made the anchor, and the ad unit listener
     * is attached last, once the machine is set up.
     */
    init {
        addState(idleState)
        addState(loadingState)
        addState(loadedState)
        addState(showingState)
        handler.anchorType = idleState
        adUnit.setListener(AdEventForwarder(this, 3))
    }

    /** What no state takes: see the companion's handleMessage. */
    fun handleMessage(msg: Message?): Boolean = handleMessage(this, msg)

    override fun startShowing() {
        sendMessage(MSG_START_SHOWING)
    }

    override fun markLoaded() {
        sendMessage(MSG_LOADED)
    }

    /**
     * Unlike the other two triggers, this one attaches the params to the message, so the activity
     * and request travel to whichever state handles it.
     */
    override fun startLoading(param: ShowActionParams) {
        sendMessageWithData(MSG_START_LOADING, param)
    }

    private companion object {
        private const val MSG_START_LOADING = 2
        private const val MSG_LOADED = 1
        private const val MSG_START_SHOWING = 3
        private const val MSG_REVENUE_PAID = 107

        // Handles a message from the ad unit; returns true when the message was consumed.
        fun handleMessage(strategy: RewardedStrategy, msg: Message?): Boolean {
            // A null message gives a null what, matches no branch and returns false.
            when (msg?.what) {
                // A loaded message that no state took is reported through postLoadFailed with this
                // strategy's id, platform and ad unit id.
                MSG_LOADED -> {
                    strategy.postLoadFailed(LoadFailedInfo(
                        engineId = strategy.strategyId,
                        adPlatform = strategy.adUnit.platform,
                        adType = AdType.Rewarded,
                        adUnitId = strategy.adUnit.adUnitId,
                        error = AdError2(31, 3, null, null)
                    ))
                    return true
                }
                // A leftover start-loading message is reported as an ad failure against a
                // NullAdInfo keyed by the strategy id.
                MSG_START_LOADING -> {
                    strategy.postAdFailed(
                        ad = NullAdInfo(
                            adId = strategy.strategyId,
                            adType = AdType.Rewarded
                        ),
                        error = AdError2(31, 4, null, null)
                    )
                    return true
                }
                // Destroys the ad unit before swapping back to idleState, so the machine restarts
                // from idle with the unit released.
                MSG_START_SHOWING -> {
                    strategy.adUnit.destroy()
                    strategy.swapState(strategy.idleState)
                    return true
                }
                // This branch only logs and does not return, so the message falls through to false
                // and counts as not consumed.
                MSG_REVENUE_PAID -> strategy.logMessage("event revenue paid unhandled!")
            }
            return false
        }
    }
}
