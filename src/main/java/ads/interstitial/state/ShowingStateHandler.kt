package ads.interstitial.state

import ads.EventParams
import ads.NoWinnerResult
import ads.NullAdInfo
import android.os.Message
import machine.AdStateMachine

/**
 * Showing state of the single-network full-screen ad. Entering arms the 109 show timeout (120 s);
 * once the ad is hidden, fails to display or times out, the state goes idle and asks for the next
 * load. Revenue comes as 106 (the event forwarder's kind 1).
 */
class ShowingStateHandler(val owner: AdStateMachine) : BaseAdState(3) {

    override fun onResult(data: Any?) {
        owner.host.sendMessageDelayed(109, 120000L)
    }

    override fun onClear() {
        owner.host.cancelMessages(109)
    }

    override fun handleMessage(msg: Message?): Boolean {
        val host = owner.host
        val ad = (msg?.obj as? EventParams)?.ad
        when (msg?.what) {
            // displayed, clicked: the show is live
            102, 104 -> {
                ad?.let { if (msg.what == 102) host.postAdReady(it) else host.postAdClicked(it) }
                    ?: host.logMessage("Showing state event ${msg.what} with invalid params")
                host.cancelMessages(109)
            }
            106 -> ad?.let { host.postRevenuePaid(it) } ?: host.logMessage("revenue paid event with invalid params")
            // hidden, display failed, show timeout: back to idle and load the next ad
            105, 103, 109 -> {
                when {
                    msg.what == 109 -> host.postAdFailed(NullAdInfo(host.strategyId, owner.ad.adType), NoWinnerResult(2))
                    ad == null -> host.logMessage("Showing state event ${msg.what} with invalid params")
                    msg.what == 105 -> host.postAdClosed(ad)
                    else -> host.postAdFailed(ad, (msg.obj as EventParams).displayFailedInfo)
                }
                host.swapState(owner.idleState)
                owner.sendMessage(1, null)
            }
            else -> return owner.handleMessage(msg)
        }
        return true
    }
}
