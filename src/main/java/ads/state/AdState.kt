/*
 * Implements each lifecycle state of AdStateMachine, with the behavior chosen by a stateIndex
 * fixed at construction rather than by subclasses. onResult reacts to the data a state receives by
 * reporting a loaded ad or arming a timeout, and onClear cancels the timeouts that state armed.
 * handleMessage routes each queued message to adapter calls, listener posts and state swaps: IDLE
 * starts a load, LOADING retries until an ad arrives, and HIDDEN and SHOWING toggle visibility.
 * Messages a branch leaves unclaimed fall through to AdStateMachine.handleCommonMessage, and all
 * shared state lives in the machine and its adapter.
 */
package ads.state

import android.os.Message
import ads.EventParams
import mrec.BannerSize
import app.interstitial.AdError2
import app.ads.model.LoadFailedInfo
import app.util.MachineState

/**
 *  States:
 *      HIDDEN:
 *          Banner or MREC in hidden state
 *      LOADING:
 *          Ad in progress of loading
 *          A load request received in this state is ignored.
 */

internal enum class StateIndex{
    /**
     * Only the ordinals of these constants are used, because AdState compares its Int index
     * against them and the machine passes .ordinal, so the declaration order sets the stored
     * numbers.
     */
    ACTIVE,
    HIDDEN,
    IDLE,
    LOADING,
    SHOWING
}

class AdState: MachineState {
    /**
     * Chooses the branch taken in every when below, and it is never reassigned after the
     * constructor.
     */
    private var stateIndex: Int
    private lateinit var machine: AdStateMachine
    val name: String
    val stateId: Identifier

    companion object {
        /**
         * 120 * 1000 = 120000 is the delay for MSG_LOAD_TIMEOUT, and SHOWING_TIMEOUT has the same
         * value for MSG_SHOWING_TIMEOUT.
         */
        const val LOAD_TIMEOUT = 120 * 1000L
        const val SHOWING_TIMEOUT = 120 * 1000L
    }

    // Constructor
    constructor(machine: AdStateMachine, stateIndex: Int) {
        this.stateIndex = stateIndex
        this.machine = machine
        // An index matching none of the listed ordinals is named [ACTIVE] and given
        // Identifier.ACTIVE, while the when blocks in the methods below send such an index to
        // their SHOWING branch.
        this.name = when(stateIndex) {
            StateIndex.HIDDEN.ordinal -> "[HIDDEN]"
            StateIndex.IDLE.ordinal -> "[IDLE]"
            StateIndex.LOADING.ordinal -> "[LOADING]"
            StateIndex.SHOWING.ordinal -> "[SHOWING]"
            else -> "[ACTIVE]"
        }
        this.stateId = when(stateIndex) {
            StateIndex.HIDDEN.ordinal -> Identifier.HIDDEN
            StateIndex.IDLE.ordinal -> Identifier.IDLE
            StateIndex.LOADING.ordinal -> Identifier.LOADING
            StateIndex.SHOWING.ordinal -> Identifier.SHOWING
            else -> Identifier.ACTIVE
        }
    }

    override val simpleClassName: String get() {
        return name
    }

    /**
     * Cancels the timers this state's own branches may have queued, so a left state's timeout is
     * not delivered later; ACTIVE, HIDDEN and IDLE arm none.
     */
    override fun onClear() {
        when (stateIndex) {
            StateIndex.ACTIVE.ordinal,
            StateIndex.HIDDEN.ordinal,
            StateIndex.IDLE.ordinal -> {}
            StateIndex.LOADING.ordinal -> {
                with((machine)) {
                    cancelMessages(AdStateMachine.MSG_LOAD_TIMEOUT)
                    // MSG_START_LOAD is cancelled too, since the LOAD_TIMEOUT branch queues it as
                    // a retry.
                    cancelMessages(AdStateMachine.MSG_START_LOAD)
                }
            }
            else -> {
                machine.cancelMessages(AdStateMachine.MSG_SHOWING_TIMEOUT)
            }
        }
    }

    /**
     * ACTIVE reports the ad carried in an EventParams, or falls back to IDLE when none is present;
     * LOADING and SHOWING arm their timeout as soon as they receive a result.
     */
    override fun onResult(msg: Any?) {
        when (stateIndex) {
            StateIndex.ACTIVE.ordinal -> {
                val params = if(msg is EventParams) msg else null
                val ad = params?.ad
                if(ad != null) {
                    machine.postAdLoaded(ad)
                }else {
                    machine.logMessage("Loaded state enter with invalid params")
                    machine.swapState(machine.idleState)
                }
            }
            StateIndex.HIDDEN.ordinal,
            StateIndex.IDLE.ordinal -> {}
            StateIndex.LOADING.ordinal -> {
                machine.sendMessageDelayed(AdStateMachine.MSG_LOAD_TIMEOUT, LOAD_TIMEOUT)
            }
            else -> {
                machine.sendMessageDelayed(AdStateMachine.MSG_SHOWING_TIMEOUT, SHOWING_TIMEOUT)
            }
        }
    }

    /**
     * Returns whether this state consumed msg; handleCommonMessage decides for anything a branch
     * does not claim, and it claims only MSG_DESTROY.
     */
    override fun handleMessage(msg: Message?): Boolean {
        var handled = false
        when (stateIndex) {
            StateIndex.ACTIVE.ordinal -> {
                if (msg?.what == AdStateMachine.MSG_DESTROY) {
                    machine.ad.destroy()
                    machine.swapState(machine.idleState)
                    handled = true
                } else if (msg?.what == AdStateMachine.MSG_REVENUE_PAID) {
                    val params = msg?.obj as? EventParams
                    val ad = params?.ad
                    if(ad != null) {
                        machine.postRevenuePaid(ad)
                    }else {
                        machine.logMessage("revenue paid event with invalid params")
                    }
                    handled = true
                } else {
                    handled = AdStateMachine.handleCommonMessage(machine, msg)
                }
            }
            StateIndex.HIDDEN.ordinal -> {
                if (msg?.what == AdStateMachine.MSG_SHOW) {
                    val size = msg?.obj as? BannerSize
                    // Shows the already loaded ad at the requested size; if the adapter refuses, a
                    // fresh load is tried and LOADING entered, and if that also returns false the
                    // state stays HIDDEN.
                    if (machine.ad.show(size)) {
                        machine.swapState(machine.showingState)
                    } else if (machine.ad.load()) {
                        machine.swapState(machine.loadingState)
                    }
                }
                // This also runs for MSG_SHOW, so handled stays false for it because
                // handleCommonMessage claims only MSG_DESTROY.
                handled = AdStateMachine.handleCommonMessage(machine, msg)
            }
            StateIndex.IDLE.ordinal -> {
                if (msg?.what == AdStateMachine.MSG_LOAD) {
                    // A refused load is reported at once and the machine stays IDLE, so only a
                    // later MSG_LOAD tries again.
                    if (machine.ad.load()) {
                        machine.swapState(machine.loadingState)
                    }
                    else {
                        val err = AdError2(31, 3, null, null)
                        machine.postLoadFailed(LoadFailedInfo(
                            machine.strategyId,
                            machine.ad.platform,
                            machine.adType,
                            machine.ad.id,
                            err))
                    }
                    handled = true
                } else {
                    handled = AdStateMachine.handleCommonMessage(machine, msg)
                }
            }
            StateIndex.LOADING.ordinal -> {
                // Issues the load the timeout branch asks for: a refusal becomes MSG_LOAD_FAILED,
                // which reports it and waits another LOAD_TIMEOUT, while success just rearms the
                // timeout.
                if (msg?.what == AdStateMachine.MSG_START_LOAD) {
                    if (!machine.ad.load()) {
                        val errInfo = LoadFailedInfo(
                            machine.strategyId,
                            machine.ad.platform,
                            machine.adType,
                            machine.ad.id,
                            AdError2(31, 3, null, null))
                        machine.sendMessageWithData(AdStateMachine.MSG_LOAD_FAILED, EventParams(loadFailedInfo = errInfo))
                    } else {
                        machine.sendMessageDelayed(AdStateMachine.MSG_LOAD_TIMEOUT, LOAD_TIMEOUT)
                    }
                    handled = true
                } else if (msg?.what == AdStateMachine.MSG_LOAD) {
                    // Already loading, a second load request is not issued
                    machine.logMessage("Already loading! Ignore load request")
                    handled = true
                } else if (msg?.what == AdStateMachine.MSG_LOAD_TIMEOUT) {
                    // Dropping any queued MSG_START_LOAD first leaves at most one retry waiting.
                    machine.cancelMessages(AdStateMachine.MSG_START_LOAD)
                    machine.sendMessage(AdStateMachine.MSG_START_LOAD)
                    handled = true
                } else if( msg?.what == AdStateMachine.MSG_LOADED) {
                    val params = (msg?.obj as? EventParams)
                    if(params?.ad != null) {
                        // Only an EventParams with a non-null ad moves the machine to HIDDEN;
                        // without one the state stays LOADING, yet the copy below is still kept.
                        machine.setStateWithData(machine.hiddenState, params)
                    }
                    // Keep a copy of the message so it is handled again in the next state
                    val handler = machine.handler
                    // copyFrom is needed because Android may recycle msg once dispatch returns, so
                    // the deferred list must hold its own Message.
                    val deferred = handler.obtainMessage()
                    deferred.copyFrom(msg)
                    handler.deferredMessages.add(deferred)
                    handled = true
                } else if (msg?.what == AdStateMachine.MSG_LOAD_FAILED) {
                    val params = msg?.obj as? EventParams
                    // A failure without its own info, such as one posted without EventParams, is
                    // reported with an error built from this machine's strategy, platform, ad type
                    // and ad id.
                    val info = params?.loadFailedInfo ?: LoadFailedInfo(
                        machine.strategyId,
                        machine.ad.platform,
                        machine.adType,
                        machine.ad.id,
                        AdError2(31, 3, null, null))
                    machine.postLoadFailed(info)
                    // Restarting the timer rather than adding a second one makes the next retry
                    // come one full LOAD_TIMEOUT after the latest failure.
                    machine.cancelMessages(AdStateMachine.MSG_LOAD_TIMEOUT)
                    machine.sendMessageDelayed(AdStateMachine.MSG_LOAD_TIMEOUT, LOAD_TIMEOUT)
                    handled = true
                } else if (msg?.what == AdStateMachine.MSG_DESTROY) {
                        machine.ad.destroy()
                        machine.swapState(machine.idleState)
                        handled = true
                } else {
                    handled = AdStateMachine.handleCommonMessage(machine, msg)
                }
            }
            else-> {
                // A refused hide keeps the ad SHOWING, and the message is still consumed.
                if (msg?.what == AdStateMachine.MSG_HIDE) {
                    if (machine.ad.hide()) {
                        machine.swapState(machine.hiddenState)
                    } else {
                        machine.logMessage("Failed to hide ad")
                    }
                    handled = true
                } else if (msg?.what == AdStateMachine.MSG_SHOW) {
                    if (!machine.ad.show(msg?.obj as? BannerSize)) {
                        machine.logMessage("show return false")
                    }
                    handled = AdStateMachine.handleCommonMessage(machine, msg)
                } else if (msg?.what == AdStateMachine.MSG_LOADED) {
                    var params = msg?.obj as? EventParams
                    var ad = params?.ad
                    if (ad != null) {
                        machine.postAdLoaded(ad)
                    } else {
                        machine.logMessage("Showing state enter with invalid params")
                    }
                    // Restarted on each MSG_LOADED in SHOWING, so the showing timer counts from
                    // the most recent load event.
                    machine.cancelMessages(AdStateMachine.MSG_SHOWING_TIMEOUT)
                    machine.sendMessageDelayed(AdStateMachine.MSG_SHOWING_TIMEOUT, SHOWING_TIMEOUT)
                    handled = true
                }else if (msg?.what == AdStateMachine.MSG_READY) {
                    var params = msg?.obj as? EventParams
                    var ad = params?.ad
                    if (ad != null) {
                        machine.postAdReady(ad)
                    } else {
                        machine.logMessage("Showing state enter with invalid params")
                    }
                    // Cancelling here means a ready event stops the countdown armed by onResult or
                    // by MSG_LOADED.
                    machine.cancelMessages(AdStateMachine.MSG_SHOWING_TIMEOUT)
                    handled = true
                }  else if (msg?.what == AdStateMachine.MSG_DISPLAY_FAILED) {
                        var params = msg?.obj as? EventParams
                        var ad = params?.ad
                        if (params != null && ad != null) {
                            machine.postAdFailed(ad, params.displayFailedInfo)
                        } else {
                            machine.logMessage("Showing state EVENT_ON_DISPLAY_FAILED received")
                        }
                        // After a display failure the machine moves to IDLE and MSG_LOAD is queued
                        // behind that swap, so IDLE's load branch starts a new load.
                        machine.swapState(machine.idleState)
                        machine.sendMessage(AdStateMachine.MSG_LOAD)
                        handled = true
                } else if (msg?.what == AdStateMachine.MSG_SHOWING_TIMEOUT) {
                        // The showing timeout is consumed without further action
                        handled = true
                } else {
                        handled = AdStateMachine.handleCommonMessage(machine, msg)
                }
            }
        }
        return handled
    }
}
