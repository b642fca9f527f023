package ads.rewarded

import android.os.Message
import ads.EventParams
import ads.NoWinnerResult
import app.ads.model.LoadFailedInfo

/**
 * Loading state: the ad unit was asked for an ad. A loaded ad moves the strategy to the loaded
 * state with it; a failed load is reported and the strategy goes back to idle, where the next load
 * request starts again. The Mab variant (any variant but 0) leaves every message to its engine.
 */
class IdleState(
    @JvmField val owner: BaseRewardedStrategy,
    @JvmField val variant: Int,
) : StrategyState(2) {

    override fun handleMessage(message: Message?): Boolean {
        if (variant != 0) return (owner as MabRewardedOwner).handleMessage(message)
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
}
