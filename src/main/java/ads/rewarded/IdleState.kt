package ads.rewarded

import android.os.Message
import ads.EventParams
import ads.NoWinnerResult
import app.ads.model.LoadFailedInfo
import ads.bidding.MabResult
import guru.ads.fusion.engine.AdPlatform
import mab.rewarded.MabRewardedEngine

/**
 * Loading state: the ad unit was asked for an ad. A loaded ad moves the strategy to the loaded
 * state with it; a failed load is reported and the strategy goes back to idle, where the next load
 * request starts again. The Mab variant (any variant but 0) keeps its bid pool: a loaded winner
 * moves it to loaded; a failed bid asks the next source, and with none left the failure is reported
 * and it goes back to idle.
 */
class IdleState(
    @JvmField val owner: BaseRewardedStrategy,
    @JvmField val variant: Int,
) : StrategyState(2) {

    override fun handleMessage(message: Message?): Boolean {
        if (variant != 0) return handleMab(owner as MabRewardedEngine, message)
        val self = owner as RewardedStrategy
        val params = message?.obj as? EventParams
        when (message?.what) {
            // request load
            1 -> self.logMessage("Already loading! Ignore load request")
            // ad loaded
            100 -> params?.ad?.let { self.setStateWithData(self.loadedState, params) }
                ?: self.logMessage("Loaded event with invalid params")
            // ad failed to load
            101 -> {
                self.postLoadFailed(
                    params?.loadFailedInfo ?: LoadFailedInfo(
                        self.strategyId,
                        self.adUnit.platform,
                        self.adType,
                        self.adUnit.adUnitId,
                        NoWinnerResult(1),
                    ),
                )
                self.swapState(self.idleState)
            }
            else -> return self.handleMessage(message)
        }
        return true
    }

    private fun handleMab(self: MabRewardedEngine, message: Message?): Boolean {
        val params = message?.obj as? EventParams
        when (message?.what) {
            1 -> self.logMessage("Already loading! Ignore load request")
            100 -> params?.takeIf { it.ad != null }?.let {
                self.bidderPool.onLoaded(it.id)
                // the next source bids above this winner while it waits to be shown
                self.bidderPool.requestNext()
                self.setStateWithData(self.loadedState, it)
            }
            101 -> params?.let {
                self.bidderPool.onLoadFailed(it.id)
                if (self.bidderPool.requestNext() == MabResult.NoAvailableSource && !self.bidderPool.hasWinners()) {
                    self.postLoadFailed(
                        it.loadFailedInfo ?: LoadFailedInfo(self.strategyId, AdPlatform.Fusion, self.adType, "mab_rewarded", NoWinnerResult(0)),
                    )
                    self.swapState(self.idleState)
                }
            }
            else -> return self.handleMessage(message)
        }
        return true
    }
}
