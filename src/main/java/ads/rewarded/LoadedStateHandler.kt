/*
 * Handles messages for a rewarded strategy that holds an ad ready to show. Variant 0 drives a
 * single ad unit through RewardedStrategy, and any other variant drives a bidder pool through
 * MabRewardedEngine. On entry, onResult expects EventParams carrying an ad and reports it; without
 * one it falls back to another state. A show request checks the activity and tries to show, moving
 * to the showing state on success and toward loading or idle on failure. Codes not matched here
 * fall through to the owner's handleMessage.
 */
package ads.rewarded

import android.os.Message
import ads.EventParams
import ads.NullAdInfo
import ads.bidding.MabResult
import app.interstitial.AdError2
import guru.ads.fusion.engine.AdType
import mab.rewarded.MabRewardedEngine
import mab.rewarded.RewardedBidder

class LoadedStateHandler(
    @JvmField val owner: BaseRewardedStrategy,
    @JvmField val variant: Int,
) : StrategyState(1) {
    /**
     * Missing params send variant 0 to idleState but other variants to loadingState. The casts
     * assume the owner type matches the variant and throw ClassCastException otherwise.
     */
    override fun onResult(result: Any?) {
        when (variant) {
            0 -> {
                val self = owner as RewardedStrategy
                (result as? EventParams)
                    ?.ad
                    ?.let { self.postAdShown(it) }
                    ?: run {
                        self.logMessage("Loaded state enter with invalid params")
                        self.swapState(self.idleState)
                    }
            }

            else -> {
                val self = owner as MabRewardedEngine
                (result as? EventParams)
                    ?.ad
                    ?.let { self.postAdShown(it) }
                    ?: run {
                        self.logMessage("Loaded state enter with invalid params")
                        self.swapState(self.loadingState)
                    }
            }
        }
    }

    private fun resetState() {
    }

    /**
     * Does nothing, so leaving this state cancels no pending messages, unlike
     * ShowingStateHandler.onClear, which cancels 109.
     */
    override fun onClear() {
    }

    override fun handleMessage(message: Message?): Boolean {
        return when (variant) {
            0 -> {
                val self = owner as RewardedStrategy
                when (message?.what) {
                    // request show
                    2 -> {
                        // A missing ShowActionParams, a cleared weak reference and a finishing or
                        // destroyed activity all count as no activity and end in the same failure
                        // report, with the state left unchanged.
                        val showParams = message?.obj as? ShowActionParams
                        // activity may referenced by other objects.
                        val activity = showParams?.activityRef?.get()?.takeIf {
                            !it.isFinishing && !it.isDestroyed
                        }

                        if (showParams == null || activity == null) {
                            self.postAdFailed(
                                NullAdInfo(self.strategyId, AdType.Rewarded),
                                AdError2(1),
                            )
                        } else {
                            // doShow returning false means the cached ad could not be shown, so
                            // the failure is reported and a fresh load is tried at once.
                            when (self.adUnit.doShow(activity, showParams.request)) {
                                true -> self.swapState(self.showingState)
                                else -> {
                                    self.postAdFailed(
                                        NullAdInfo(self.strategyId, AdType.Rewarded),
                                        AdError2(31, 4, null, null),
                                    )
                                    // If load also returns false, no state change happens and the
                                    // strategy stays in this state.
                                    when (self.adUnit.load(null)) {
                                        true -> {
                                            self.swapState(self.loadingState)
                                        }

                                        else -> {}
                                    }
                                }
                            }
                        }
                        true
                    }

                    // destroy
                    3 -> {
                        // Destroy releases the ad unit and returns to idle without sending load
                        // request 1, unlike the other exits to idle in these handlers.
                        self.adUnit.destroy()
                        self.swapState(self.idleState)
                        true
                    }

                    else -> self.handleMessage(message)
                }
            }

            else -> {
                val self = owner as MabRewardedEngine
                when (message?.what) {
                    // ad loaded
                    100 -> {
                        // A message without EventParams is consumed silently, and a load result
                        // whose ad is null updates nothing.
                        val eventParams =
                            (message?.obj as? EventParams)
                                ?: return true
                        // Each successful load asks the pool for the next source, so loading keeps
                        // going while this state already holds a winner.
                        eventParams.takeIf { it.ad != null }?.let {
                            self.bidderPool.onLoaded(it.id)
                            // loop next low bidder
                            self.bidderPool.requestNext()
                        }
                        true
                    }

                    // ad failed to load
                    101 -> {
                        val eventParams =
                            (message?.obj as? EventParams)
                                ?: return true
                        // Unlike 100, the failure is recorded without checking the ad. The result
                        // of requestNext is ignored, so the state stays loaded.
                        self.bidderPool.onLoadFailed(eventParams.id)

                        // loop next (low priority) .
                        self.bidderPool.requestNext()
                        true
                    }

                    110 -> {
                        // Pruning may leave no winners, and then nothing is left to show, so the
                        // engine goes idle and sends 1, the load request code handled in
                        // ReadyStateHandler.
                        self.bidderPool.winners.prune()
                        if (!self.bidderPool.hasWinners()) {
                            self.swapState(self.idleState)
                            self.sendMessage(1)
                        }
                        true
                    }

                    // request show
                    2 -> {
                        val showParams = message?.obj as? ShowActionParams
                        // activity may referenced by other objects.
                        val activity = showParams?.activityRef?.get()?.takeIf {
                            !it.isFinishing && !it.isDestroyed
                        }

                        if (showParams == null || activity == null) {
                            self.postAdFailed(
                                NullAdInfo(self.strategyId, AdType.Rewarded),
                                AdError2(1),
                            )
                            return true
                        }

                        // showSucceed stays null until some show is attempted, and that later
                        // picks the error text.
                        var showSucceed: Boolean? = null
                        var wonSource: RewardedBidder? = null
                        // take winners one by one until one of them shows
                        while (true) {
                            // Each pass removes the top winner from winners.map by its
                            // aggregatorId before using it, so a skipped or failed bidder is not
                            // tried again. The loop ends when no winner remains or a show
                            // succeeds.
                            val winners = self.bidderPool.winners
                            winners.prune()
                            val top = winners.currentWinner()
                            wonSource = (
                                if (top != null) {
                                    (winners.map as HashMap<Any?, Any?>).remove(top.aggregatorId())
                                } else {
                                    null
                                }
                            ) as RewardedBidder?
                            if (wonSource == null) {
                                break
                            }
                            // A bidder with no cache time or an expired cache is dropped without a
                            // show attempt.
                            if (wonSource.cacheTimeMillis == null) {
                                continue
                            }
                            if (wonSource.isExpired()!!) {
                                continue
                            }
                            val isRequestShowSucceed =
                                wonSource.ad.doShow(
                                    activity,
                                    showParams.request,
                                )
                            // After any attempt, the bidder's pending expiry callbacks are
                            // cancelled and its cache time is cleared, because its ad has been
                            // used whether the show worked or not.
                            wonSource.engine.handler.removeCallbacksAndMessages(
                                wonSource.expireToken,
                            )
                            wonSource.cacheTimeMillis = null
                            showSucceed = isRequestShowSucceed
                            if (isRequestShowSucceed) {
                                break
                            }
                        }

                        val pool = self.bidderPool
                        // wonSource is non-null here only when the loop broke on a successful
                        // show: a failed show loops again, and otherwise the loop ends on null.
                        if (wonSource != null) {
                            pool.onWinnerShown(wonSource)
                            self.swapState(self.showingState)
                            return true
                        }
                        // Example: one winner whose doShow returns false leaves showSucceed false,
                        // giving "Show Ad returns false"; an empty pool leaves it null, giving the
                        // no-winner text.
                        self.postAdFailed(
                            NullAdInfo(self.strategyId, AdType.Rewarded),
                            AdError2(
                                29,
                                4,
                                showSucceed?.let {
                                    "Show Ad returns false"
                                } ?: "requestShow while NO winner in candidates",
                                null,
                            ),
                        )
                        // If the pool can start another source, the engine goes to loading;
                        // otherwise it goes idle with load request 1.
                        if (pool.requestNext() != MabResult.NoAvailableSource) {
                            self.swapState(self.loadingState)
                            return true
                        }
                        self.swapState(self.idleState)
                        self.sendMessage(1)
                        true
                    }

                    else -> self.handleMessage(message)
                }
            }
        }
    }

    private fun scheduleTimeout() {
    }
}
