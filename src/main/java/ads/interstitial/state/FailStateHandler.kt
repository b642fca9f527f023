package ads.interstitial.state

import ads.EventParams
import ads.NoWinnerResult
import ads.NullAdInfo
import ads.bidding.MabAuctioneer
import ads.bidding.MabResult
import ads.task.MabInterstitialEngine
import android.os.Message
import guru.ads.fusion.engine.AdType

/**
 * Showing state of the multi-aggregator interstitial (kinds other than 0; the single-network one is
 * ShowingStateHandler). Entering arms the 109 show timeout from the config (120 s without one);
 * once the ad is hidden, fails to display or times out, the next winner is offered: loaded again
 * with it, or loading while a source bids, or idle with a load request.
 */
class FailStateHandler(owner: Any, val kind: Int) : BaseAdState(3) {
    private val engine = owner as MabInterstitialEngine

    override fun onResult(data: Any?) {
        engine.sendMessageDelayed(109, engine.mabConfig.showTimeoutInSecond?.let { (it * 1000).toLong() } ?: 120000L)
    }

    override fun onClear() {
        engine.cancelMessages(109)
    }

    override fun handleMessage(msg: Message?): Boolean {
        val params = msg?.obj as? EventParams
        val ad = params?.ad
        when (msg?.what) {
            // displayed, clicked: the show is live
            102, 104 -> {
                ad?.let { if (msg.what == 102) engine.postAdReady(it) else engine.postAdClicked(it) }
                    ?: engine.logMessage("Showing state event ${msg.what} with invalid params")
                engine.cancelMessages(109)
            }
            107 -> ad?.let { engine.postRevenuePaid(it) } ?: engine.logMessage("revenue paid event with invalid params")
            // loads that finish while showing only update the bidders
            100 -> params?.let { engine.bidders.onLoaded(it.id) }
            101 -> params?.let { engine.bidders.onLoadFailed(it.id) }
            // hidden, display failed, show timeout: on to the next winner
            105, 103, 109 -> {
                when {
                    msg.what == 109 -> engine.postAdFailed(NullAdInfo(engine.strategyId, AdType.Interstitial), NoWinnerResult(2))
                    ad == null -> engine.logMessage("Showing state event ${msg.what} with invalid params")
                    msg.what == 105 -> engine.postAdClosed(ad)
                    else -> engine.postAdFailed(ad, params.displayFailedInfo)
                }
                next()
            }
            else -> return engine.handleEngineMessage(msg)
        }
        return true
    }

    private fun next() {
        MabAuctioneer.refillCandidates(engine.bidders)
        val status = engine.bidders.requestNext()
        val winner = engine.bidders.winners.currentWinner()
        when {
            winner != null -> engine.setStateWithData(engine.getLoadedState(), EventParams(ad = (winner as ads.task.InterstitialBidder).loadedAd))
            status != MabResult.NoAvailableSource -> engine.swapState(engine.getLoadingState())
            else -> {
                engine.swapState(engine.getIdleState())
                engine.sendMessage(1)
            }
        }
    }
}
