/*
 * Handles callbacks while a rewarded ad is on screen and guards them with show timeout 109, which
 * is scheduled on entry and cancelled in onClear. Display and click events cancel the timeout,
 * while dismissal, display failure and the timeout end the show. Variant 0 then goes idle and
 * sends load request 1. The pool variant instead calls advanceShowState, which picks the next held
 * winner, loading or idle. Rewards are posted to the handler, and revenue is reported without any
 * change of state.
 */
package ads.rewarded

import android.os.Message
import ads.EventParams
import ads.NoWinnerResult
import ads.NullAdInfo
import ads.bidding.MabAuctioneer
import ads.bidding.MabResult
import guru.ads.fusion.engine.AdType
import mab.rewarded.MabRewardedEngine
import mab.rewarded.RewardedBidder
import app.bridge2.DispatchRunnable

class ShowingStateHandler(
    @JvmField val owner: BaseRewardedStrategy,
    @JvmField val variant: Int,
) : StrategyState(3) {

    override fun onResult(result: Any?) {
        when (variant) {
            0 -> {
                val self = owner as RewardedStrategy
                // Variant 0 always waits 120000 ms, which is two minutes.
                self.sendMessageDelayed(109, 120000L)
            }

            else -> {
                // Example: a showTimeoutInSecond of 30 gives 30.0 * 1000 = 30000 ms, and a null
                // setting falls back to 120000 ms.
                val self = owner as MabRewardedEngine
                // on show callback lost, jump out of showing state after the timeout
                self.sendMessageDelayed(
                    109,
                    self.mabConfig.showTimeoutInSecond?.toDouble()?.let {
                        it * 1_000L
                    }?.toLong() ?: 120000L,
                )
            }
        }
    }

    /**
     * Cancelling 109 on exit keeps a stale timeout from firing in a later state, whichever event
     * ended the show.
     */
    override fun onClear() {
        when (variant) {
            0 -> {
                (owner as RewardedStrategy).cancelMessages(109)
            }

            else -> {
                (owner as MabRewardedEngine).cancelMessages(109)
            }
        }
    }

    override fun handleMessage(message: Message?): Boolean {
        return when (variant) {
            0 -> {
                val self = owner as RewardedStrategy
                when (message?.what) {
                    // ad displayed
                    102 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postAdReady(it)
                        } ?: self.logMessage("Showing state enter with invalid params")
                        // The displayed callback has arrived, so the timeout that guards against
                        // losing it is no longer needed.
                        self.cancelMessages(109)
                        true
                    }

                    // ad clicked
                    104 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postAdClicked(it)
                        } ?: self.logMessage("Showing state enter with invalid params")
                        self.cancelMessages(109)
                        true
                    }

                    // ad dismissed
                    105 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postAdClosed(it)
                        } ?: self.logMessage("Showing state enter with invalid params")
                        // Dismissal always ends the show, even with invalid params, and message 1
                        // is sent after the swap so that the new state handles the load request.
                        self.swapState(self.idleState)
                        self.sendMessage(1)
                        true
                    }

                    // reward earned
                    106 -> {
                        val params = message?.obj as? EventParams
                        val ad = params?.ad
                        if (params != null && ad != null) {
                            // The reward is posted to the handler, so it is delivered after this
                            // message finishes. The message is then reported as handled.
                            self.handler.post(DispatchRunnable(self, ad, params.reward, 28))
                        } else {
                            self.logMessage("Showing state enter with invalid params")
                        }
                        true
                    }

                    // ad display failed
                    103 -> {
                        val params = message?.obj as? EventParams
                        val ad = params?.ad
                        if (params != null && ad != null) {
                            self.postAdFailed(ad, params.displayFailedInfo)
                        } else {
                            self.logMessage("Showing state EVENT_ON_DISPLAY_FAILED received")
                        }
                        // The display failure is reported with the event's displayFailedInfo when
                        // present, and either way the strategy leaves showing and asks for a new
                        // load.
                        self.swapState(self.idleState)
                        self.sendMessage(1)
                        true
                    }

                    // show timeout
                    109 -> {
                        // The timeout reports its failure with a NullAdInfo, since the message
                        // carries no ad.
                        self.postAdFailed(
                            NullAdInfo(self.strategyId, AdType.Rewarded),
                            NoWinnerResult(2),
                        )
                        self.swapState(self.idleState)
                        self.sendMessage(1)
                        true
                    }

                    // revenue paid
                    107 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            // Revenue changes neither the state nor the timeout.
                            self.postRevenuePaid(it)
                        } ?: self.logMessage("revenue paid event with invalid params")
                        true
                    }

                    else -> self.handleMessage(message)
                }
            }

            else -> {
                val self = owner as MabRewardedEngine
                when (message?.what) {
                    // ad displayed
                    102 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postAdReady(it)
                        } ?: self.logMessage("Showing state enter with invalid params")
                        self.cancelMessages(109)
                        true
                    }

                    // ad clicked
                    104 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postAdClicked(it)
                        } ?: self.logMessage("Showing state enter with invalid params")
                        self.cancelMessages(109)
                        true
                    }

                    // ad dismissed
                    105 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postAdClosed(it)
                        } ?: self.logMessage("Showing state enter with invalid params")
                        // continue network showing
                        advanceShowState()
                        true
                    }

                    // ad display failed
                    103 -> {
                        // Unlike variant 0, a failed display hands over to advanceShowState, which
                        // may move to another held winner instead of reloading.
                        val params = message?.obj as? EventParams
                        val ad = params?.ad
                        if (params != null && ad != null) {
                            self.postAdFailed(ad, params.displayFailedInfo)
                        } else {
                            self.logMessage("Showing state enter with invalid params")
                        }
                        // continue network showing
                        advanceShowState()
                        true
                    }

                    // show timeout
                    109 -> {
                        self.postAdFailed(
                            NullAdInfo(self.strategyId, AdType.Rewarded),
                            NoWinnerResult(2),
                        )
                        // continue network showing
                        advanceShowState()
                        true
                    }

                    // reward earned
                    106 -> {
                        val params = message?.obj as? EventParams
                        val ad = params?.ad
                        if (params != null && ad != null) {
                            self.handler.post(DispatchRunnable(self, ad, params.reward, 28))
                        } else {
                            self.logMessage("Showing state enter with invalid params")
                        }
                        true
                    }

                    // revenue paid
                    107 -> {
                        (message?.obj as? EventParams)?.ad?.let {
                            self.postRevenuePaid(it)
                        } ?: self.logMessage("revenue paid event with invalid params")
                        true
                    }

                    // ad loaded
                    100 -> {
                        (message?.obj as? EventParams)?.let {
                            // Load results can arrive during a show; the pool is updated, but
                            // unlike in the loaded state, no next source is requested here.
                            self.bidderPool.onLoaded(it.id)
                        }
                        true
                    }

                    // ad failed to load
                    101 -> {
                        (message?.obj as? EventParams)?.let {
                            self.bidderPool.onLoadFailed(it.id)
                        }
                        true
                    }

                    else -> self.handleMessage(message)
                }
            }
        }
    }

    /**
     * Runs after the current show ends: it refills candidates, asks for the next source and then
     * picks the next state from what the pool holds.
     */
    fun advanceShowState() {
        val self = owner as MabRewardedEngine

        // loop again, re-remove expired items.
        MabAuctioneer.refillCandidates(self.bidderPool)

        // requestNext runs before the winner check, so loading may continue even when a held
        // winner moves the engine to the loaded state.
        val bidderPool = self.bidderPool
        // loop next low bidder
        val loadState = bidderPool.requestNext()

        // The remaining winner's loadedAd is wrapped in EventParams, the shape
        // LoadedStateHandler.onResult checks for before reporting the ad.
        val sourceNode = bidderPool.winners.currentWinner() as RewardedBidder?
        if (sourceNode != null) {
            self.setStateWithData(
                self.loadedState,
                EventParams(ad = sourceNode.loadedAd),
            )
        } else if (loadState != MabResult.NoAvailableSource) {
            self.swapState(self.loadingState)
        } else {
            // The engine goes idle with load request 1 only when no winner is held and no source
            // can be started.
            self.swapState(self.idleState)
            self.sendMessage(1)
        }
    }
}
