package mab.rewarded

import ads.EventParams
import ads.NoWinnerResult
import app.ads.model.LoadFailedInfo

/**
 * A rewarded bidder's timer on the engine's handler: the load timeout destroys the ad and reports
 * the load failed with no winner; the cache expiry (isLoadTimeout false) posts message 110 with the
 * bidder's id, so the engine drops expired winners.
 */
internal class TimeoutTask(private val bidder: RewardedBidder, private val isLoadTimeout: Boolean = true) : Runnable {
    override fun run() {
        if (!isLoadTimeout) {
            bidder.engine.sendMessageWithData(110, EventParams(id = bidder.id))
            return
        }
        val ad = bidder.ad
        ad.destroy()
        bidder.onAdLoadFailed(LoadFailedInfo(ad.engineId, ad.platform, bidder.engine.adType, ad.adUnitId, NoWinnerResult(1)))
    }
}
