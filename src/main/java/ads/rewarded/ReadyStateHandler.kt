/*
 * Handles messages for a rewarded strategy that has no ad and waits for load request 1. Variant 0
 * loads its single ad unit, and the MabRewardedEngine variant asks the bidder pool for the next
 * source. Either path moves to the loading state when the request starts; otherwise it reports a
 * load failure and stays in this state.
 */
package ads.rewarded

import android.os.Message
import app.ads.model.LoadFailedInfo
import app.interstitial.AdError2
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger
import ads.NoWinnerResult
import ads.bidding.MabResult
import mab.rewarded.MabRewardedEngine

class ReadyStateHandler(
    @JvmField val owner: BaseRewardedStrategy,
    @JvmField val variant: Int,
) : StrategyState(0) {
    /**
     * Only the pool variant acts on entry: it resets the bidder pool and cancels any show timeout
     * still pending from the showing state.
     */
    override fun onResult(result: Any?) {
        when (variant) {
            0 -> {
            }

            else -> {
                val self = owner as MabRewardedEngine
                self.bidderPool.reset()
                self.cancelMessages(109) // show timeout
            }
        }
    }

    override fun onClear() {
    }

    fun stateName(): String = name

    override fun handleMessage(message: Message?): Boolean {
        return when (variant) {
            0 -> {
                val self = owner as RewardedStrategy
                when (message?.what) {
                    // request load
                    1 -> {
                        // When load(null) returns false, the failure carries the ad unit's
                        // platform and id, and the state is left unchanged so a later request 1
                        // can retry.
                        when (self.adUnit.load(null)) {
                            true -> {
                                self.swapState(self.loadingState)
                            }

                            else -> self.postLoadFailed(
                                LoadFailedInfo(
                                    self.strategyId,
                                    self.adUnit.platform,
                                    AdType.Rewarded,
                                    self.adUnit.adUnitId,
                                    AdError2(31, 3, null, null),
                                ),
                            )
                        }
                        true
                    }

                    else -> self.handleMessage(message)
                }
            }

            else -> {
                val self = owner as MabRewardedEngine
                when (message?.what) {
                    // request load
                    1 -> {
                        // NoAvailableSource means no bidder could be started, so the failure is
                        // logged and posted under the Fusion platform with the fixed unit name
                        // "mab_rewarded".
                        when (self.bidderPool.requestNext()) {
                            MabResult.NoAvailableSource -> {
                                AsyncLogger.logError(self.name, "No available source", null)
                                self.postLoadFailed(
                                    LoadFailedInfo(
                                        self.strategyId,
                                        AdPlatform.Fusion,
                                        self.adType,
                                        "mab_rewarded",
                                        NoWinnerResult(0),
                                    ),
                                )
                            }

                            else -> {
                                self.swapState(self.loadingState)
                            }
                        }
                        true
                    }

                    else -> self.handleMessage(message)
                }
            }
        }
    }

    private fun handleEvent(message: Any?) {
    }

    private fun clearPending() {
    }

    private fun resetTimers() {
    }
}
