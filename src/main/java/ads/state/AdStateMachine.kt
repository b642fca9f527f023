/*
 * Drives one MREC adapter through the AdState lifecycle: the constructor builds the five states,
 * nests HIDDEN and SHOWING under ACTIVE, starts in IDLE and feeds adapter callbacks back in as
 * messages through an AdEventForwarder. Callers request showing with loadWithParams, which only
 * queues MSG_SHOW, and every state hands the messages it does not claim to handleCommonMessage.
 */
package ads.state

import mrec.BannerSize
import mrec.MrecAdapterBase
import adstate.AdEventForwarder
import ads.AdStrategyController
import android.app.Activity
import android.os.Message
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class AdStateMachine : AdStrategyController {
    var isRunning: Boolean = false
        private set
    val ad: MrecAdapterBase
    val platforms: Set<AdPlatform>
    val idleState: AdState
    val loadingState: AdState
    val activeState: AdState
    val showingState: AdState
    val hiddenState: AdState

    // Constructor
    constructor(
        applicationContext: Activity,
        strategyId: Int, ad: MrecAdapterBase) :
        super(applicationContext,
            strategyId,
            AdType.MRec,
            ad.platform.name) {
        this.ad = ad
        // Holds only the adapter's own platform.
        this.platforms = setOf(ad.platform)
        // Initialize states
        idleState = AdState(this, StateIndex.IDLE.ordinal)
        loadingState = AdState(this, StateIndex.LOADING.ordinal)
        activeState = AdState(this, StateIndex.ACTIVE.ordinal)
        showingState = AdState(this, StateIndex.SHOWING.ordinal)
        hiddenState = AdState(this, StateIndex.HIDDEN.ordinal)

        // HIDDEN and SHOWING are the two faces of a loaded ad: entering ACTIVE reports it loaded.
        addState(idleState)
        addState(loadingState)
        addState(activeState)
        addState(hiddenState, activeState)
        addState(showingState, activeState)
        handler.anchorType = idleState

        ad.setListener(AdEventForwarder(this, 2))
    }

    /** Shows the loaded ad at [size] (or moves it there); false before start or with no ad loaded. */
    fun loadWithParams(size: BannerSize?): Boolean {
        if (!isActive) return false
        val current = state
        // Any other state, such as IDLE or LOADING, returns false without queuing anything.
        if (current != hiddenState && current != showingState) return false
        // True means the request was queued, not that the adapter showed it; the HIDDEN or SHOWING
        // state handles it later.
        sendMessageWithData(MSG_SHOW, size)
        return true
    }

    companion object {
        /**
         * Commands are numbered 1 to 5 and events and timeouts from 100 up; each state's
         * handleMessage compares msg.what against these.
         */
        const val MSG_LOAD = 1
        const val MSG_SHOW = 2
        const val MSG_HIDE = 3
        const val MSG_DESTROY = 4
        const val MSG_START_LOAD = 5
        const val MSG_LOADED = 100
        const val MSG_LOAD_FAILED = 101
        const val MSG_DISPLAY_FAILED = 103
        const val MSG_READY = 104
        const val MSG_REVENUE_PAID = 107
        const val MSG_LOAD_TIMEOUT = 108
        const val MSG_SHOWING_TIMEOUT = 109

        /**
         * Claims only MSG_DESTROY, destroying the adapter and returning to IDLE; MSG_REVENUE_PAID
         * is logged but left unclaimed, and anything else returns false.
         */
        fun handleCommonMessage(machine: AdStateMachine, msg: Message?): Boolean {
            var handled = false
            if (msg?.what == MSG_DESTROY) {
                machine.ad.destroy()
                machine.swapState(machine.idleState)
                handled = true
            }  else if (msg?.what == MSG_REVENUE_PAID) {
                machine.logMessage("revenue paid event unhandled!")
            }
            return handled
        }
    }
}
