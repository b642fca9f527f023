package machine

import ads.NullAdInfo
import ads.interstitial.state.InterstitialStrategy
import ads.interstitial.state.LoadRetryStateHandler
import ads.interstitial.state.ShowStateHandler
import ads.interstitial.state.ShowingStateHandler
import ads.interstitial.state.StateMessageHandler
import adstate.AdEventForwarder
import android.os.Message
import app.ads.model.LoadFailedInfo
import app.interstitial.AdError2
import interstitial.InterstitialAdConfig
import routing.EventRouter

/**
 * The four states of a single-network full-screen ad over one ad (kind 0 of the interstitial state
 * handlers). Messages go through the host strategy's handler; the ad's events reach it through the
 * event forwarder's kind 1. A message that the current state does not take ends in handleMessage.
 */
class AdStateMachine(val host: InterstitialStrategy, val ad: InterstitialAdConfig) : EventRouter {
    val idleState = StateMessageHandler(this, 0)
    val loadingState = LoadRetryStateHandler(this, 0)
    val loadedState = ShowStateHandler(this, 0)
    val showingState = ShowingStateHandler(this)

    init {
        ad.setListener(AdEventForwarder(this, 1))
    }

    fun sendMessage(what: Int, obj: Any?) {
        host.sendMessageWithData(what, obj)
    }

    /** 100 loaded, 101 load failed, 102 displayed, 103 display failed, 104 clicked, 105 hidden, 106 revenue paid. */
    override fun onEvent(code: Int, params: Any?) {
        host.sendMessageWithData(code, params)
    }

    /** 1 load and 2 show outside the states that take them fail, 3 releases the ad from any state. */
    fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            1 -> host.postLoadFailed(
                LoadFailedInfo(host.strategyId, ad.platform, ad.adType, ad.adUnitId, AdError2(31, 3, null, null))
            )
            2 -> host.postAdFailed(NullAdInfo(host.strategyId, ad.adType), AdError2(31, 4, null, null))
            3 -> {
                ad.destroy()
                host.swapState(idleState)
            }
            else -> {
                host.logMessage("event ${msg?.what} unhandled in ${host.state?.simpleClassName}")
                return false
            }
        }
        return true
    }
}
