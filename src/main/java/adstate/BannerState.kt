/*
 * Implements the per-state behaviour of the banner state machine, with one BannerState class
 * serving all five states by switching on stateIndex. onResult runs with the data a transition
 * carries and arms the timer a state needs, and onClear cancels that timer again. handleMessage
 * reacts to commands and ad callbacks by calling the controller's ad and swapping states. The
 * usual path is IDLE to LOADING on START_LOAD, then LOADING to HIDDEN once a banner loads, then
 * HIDDEN to SHOWING on START_SHOW, with START_HIDE going back. DESTROY from any state ends in
 * IDLE.
 */
package adstate

import app.interstitial.AdError2 as AdError
import app.ads.model.LoadFailedInfo
import ads.EventParams
import android.os.Message
import banner.BannerShowRequest
import app.util.MachineState

/**
 * stateName and stateId map any index other than 1 to 4 to ACTIVE. The final else branches of
 * onResult, onClear and handleMessage are the SHOWING case.
 */
internal const val ACTIVE = 0
internal const val HIDDEN = 1
internal const val IDLE = 2
internal const val LOADING = 3
internal const val SHOWING = 4

/**
 * These codes are compared against Message.what, so each must stay distinct. Codes 1 to 5 are
 * requests and internal checks; codes 100 and above are ad callbacks and timers.
 */
internal const val EVENT_START_LOAD = 1
internal const val EVENT_START_SHOW = 2
internal const val EVENT_START_HIDE = 3
internal const val EVENT_DESTROY = 4
internal const val EVENT_CHECK_LOAD = 5
internal const val EVENT_ON_DISPLAY_LOADED = 100
internal const val EVENT_ON_LOAD_FAILED = 101
internal const val EVENT_ON_DISPLAY_FAILED = 103
internal const val EVENT_ON_WILL_SHOW = 104
internal const val EVENT_ON_PAID_EVENT = 107
internal const val EVENT_LOAD_TIMEOUT = 108
internal const val EVENT_SHOWING_TIMER = 109

/**
 * Load timeout in milliseconds: 120 000 ms is two minutes between load retries while LOADING.
 */
private const val kTimeoutLoad = 120_000L

/**
 * Interval armed on entering SHOWING: 600 000 ms, which is ten minutes.
 */
private const val kIntervalShowing = 600_000L

class BannerState(
    private val controller: BannerController,
    private val stateIndex: Int,
) : MachineState() {

    val stateName: String = when (stateIndex) {
        HIDDEN -> "[HIDDEN]"
        IDLE -> "[IDLE]"
        LOADING -> "[LOADING]"
        SHOWING -> "[SHOWING]"
        else -> "[ACTIVE]"
    }

    val stateId: AdState = when (stateIndex) {
        HIDDEN -> AdState.HIDDEN
        IDLE -> AdState.IDLE
        LOADING -> AdState.LOADING
        SHOWING -> AdState.SHOWING
        else -> AdState.ACTIVE
    }

    /**
     * Timers armed here pair with the cancellations in onClear, so leaving LOADING or SHOWING
     * leaves no stale timeout or check in the queue.
     */
    override fun onResult(data: Any?) {
        when (stateIndex) {
            ACTIVE -> {
                // ACTIVE expects the EventParams that LOADING passes with setStateWithData.
                // Without an ad in them it cannot report a load, so it falls back to idle.
                val params = (data as? EventParams)?.ad
                if (params != null) {
                    controller.postAdLoaded(params)
                } else {
                    controller.logMessage("Loaded state enter with invalid params")
                    controller.swapState(state = controller.idleState)
                }
            }

            HIDDEN, IDLE -> {
                //nothing
            }

            LOADING -> {
                controller.sendMessageDelayed(event = EVENT_LOAD_TIMEOUT, delay = kTimeoutLoad)
            }

            else -> {
                // SHOWING case: arms the showing timer, which ON_DISPLAY_LOADED re-arms and
                // ON_WILL_SHOW cancels.
                controller.sendMessageDelayed(event = EVENT_SHOWING_TIMER, delay = kIntervalShowing)

            }

        }
    }

    override fun onClear() {
        when (stateIndex) {
            ACTIVE, HIDDEN, IDLE -> {
                //nothing
            }

            LOADING -> {
                // Both are cancelled because a timeout may already have queued a CHECK_LOAD, which
                // would otherwise call load() after the state has changed.
                controller.cancelMessages(eventType = EVENT_LOAD_TIMEOUT)
                controller.cancelMessages(eventType = EVENT_CHECK_LOAD)
            }

            else -> {
                controller.cancelMessages(eventType = EVENT_SHOWING_TIMER)
            }
        }
    }

    override val simpleClassName: String get() = stateName

    override fun handleMessage(message: Message?): Boolean {
        return when (stateIndex) {
            // ACTIVE is set up as the parent of HIDDEN and SHOWING by the controller's addState
            // calls. It is the only state that posts revenue.
            ACTIVE -> {
                when (message?.what) {
                    EVENT_DESTROY -> {
                        controller.ad.destroy()
                        controller.swapState(state = controller.idleState)
                        true
                    }

                    EVENT_ON_PAID_EVENT -> {
                        val ad = (message?.obj as? EventParams)?.ad
                        if (ad != null) {
                            controller.postRevenuePaid(ad)
                        } else {
                            controller.logMessage("revenue paid event with invalid params")
                        }
                        true
                    }

                    else -> {
                        BannerController.handleCommon(controller, message)
                    }
                }
            }

            HIDDEN -> {
                when (message?.what) {
                    EVENT_START_SHOW -> {
                        val ad = controller.ad
                        // A successful show wins. If show fails but a new load starts, go to
                        // LOADING. Otherwise stay HIDDEN.
                        when {
                            // The cast yields null rather than throwing when the message carries
                            // no BannerShowRequest, and show receives that null.
                            ad.show(message?.obj as? BannerShowRequest) -> {
                                controller.swapState(state = controller.showingState)
                            }

                            ad.load() -> {
                                controller.swapState(state = controller.loadingState)
                            }
                        }
                    }
                }
                // Every message in HIDDEN, START_SHOW included, also passes through handleCommon.
                // START_SHOW always counts as handled; otherwise its result is returned.
                BannerController.handleCommon(controller, message) || message?.what == EVENT_START_SHOW
            }

            IDLE -> {
                when (message?.what) {
                    EVENT_START_LOAD -> {
                        // A load that starts moves the machine on; otherwise a failure is reported
                        // and the state stays IDLE.
                        when {
                            // Example: START_LOAD with load() returning true enters LOADING, whose
                            // onResult arms a 120 000 ms timeout. With false, a failure is posted
                            // and no timer is set, so a later loadAd retries from IDLE.
                            controller.ad.load() -> {
                                controller.swapState(state = controller.loadingState)
                            }

                            else -> {
                                controller.postLoadFailed(loadFailedInfo = LoadFailedInfo(
                                    controller.strategyId,
                                    controller.ad.adPlatform,
                                    controller.adType,
                                    controller.ad.adUnitId,
                                    AdError(31, 3, null, null)))
                            }
                        }

                        true
                    }

                    else -> {
                        BannerController.handleCommon(controller, message)
                    }
                }
            }

            LOADING -> {
                when (message?.what) {
                    // Timeout cycle: every 2 minutes the ad loads again. If that load cannot start,
                    // a failure is synthesized; otherwise the timeout is re-armed.
                    EVENT_CHECK_LOAD -> {
                        when {
                            !controller.ad.load() -> {
                                val loadFailedInfo = LoadFailedInfo(
                                    controller.strategyId,
                                    controller.ad.adPlatform,
                                    controller.adType,
                                    controller.ad.adUnitId,
                                    AdError(31, 3, null, null))
                                // The failure is sent as a message rather than posted directly.
                                // The ON_LOAD_FAILED branch below then both reports it and re-arms
                                // the timeout, which keeps the retry cycle going.
                                controller.sendMessageWithData(EVENT_ON_LOAD_FAILED,
                                    EventParams(loadFailedInfo = loadFailedInfo))
                            }

                            else -> {
                                controller.sendMessageDelayed(event = EVENT_LOAD_TIMEOUT,
                                    delay = kTimeoutLoad)
                            }
                        }

                        true
                    }

                    EVENT_START_LOAD -> {
                        controller.logMessage("Already loading! Ignore load request")
                        true
                    }

                    EVENT_LOAD_TIMEOUT -> {
                        // Any pending CHECK_LOAD is cancelled first, so each timeout queues
                        // exactly one check and load() runs at most once per timeout.
                        controller.cancelMessages(eventType = EVENT_CHECK_LOAD)
                        controller.sendMessage(event = EVENT_CHECK_LOAD)
                        true
                    }

                    EVENT_ON_DISPLAY_LOADED -> {
                        val params = message?.obj as? EventParams
                        // The move to HIDDEN happens only when the params hold a loaded ad. A
                        // callback without one is still deferred below, but the machine stays in
                        // LOADING.
                        if (params?.ad != null) controller.setStateWithData(nextState = controller.hiddenState, eventParams = params)

                        // Keep a copy of the loaded event so the next state handles it too
                        val handler = controller.handler
                        val deferred = handler.obtainMessage()
                        deferred.copyFrom(message)
                        handler.deferredMessages.add(deferred)
                        true
                    }

                    // A failure does not leave LOADING: it is reported, and the timeout restarts.
                    // The next CHECK_LOAD therefore comes 120 000 ms after this failure rather
                    // than at the earlier deadline.
                    EVENT_ON_LOAD_FAILED -> {
                        val loadFailedInfo =
                            ((message?.obj as? EventParams)?.loadFailedInfo) ?: LoadFailedInfo(
                                controller.strategyId,
                                controller.ad.adPlatform,
                                controller.adType,
                                controller.ad.adUnitId,
                                AdError(31, 3, null, null))
                        controller.postLoadFailed(loadFailedInfo = loadFailedInfo)
                        controller.cancelMessages(eventType = EVENT_LOAD_TIMEOUT)
                        controller.sendMessageDelayed(event = EVENT_LOAD_TIMEOUT, delay = kTimeoutLoad)
                        true
                    }

                    EVENT_DESTROY -> {
                        controller.ad.destroy()
                        // Swapping away from LOADING lets its onClear drop the pending timeout and
                        // check.
                        controller.swapState(state = controller.idleState)
                        true
                    }

                    else -> {
                        BannerController.handleCommon(controller, message)
                    }
                }
            }

            else -> {
                // SHOWING case; the banner is on screen.
                when (message?.what) {
                    EVENT_START_HIDE -> {
                        // A hide that fails is only logged, and the ad stays showing.
                        when {
                            controller.ad.hide() -> {
                                controller.swapState(state = controller.hiddenState)
                            }

                            else -> {
                                controller.logMessage(logInfo = "Failed to hide ad")
                            }
                        }

                        true
                    }

                    EVENT_START_SHOW -> {
                        // A repeated show request keeps the state at SHOWING whatever show()
                        // returns.
                        if (!controller.ad.show((message?.obj as? BannerShowRequest))) {
                            controller.logMessage("banner show return false")
                        }

                        true
                    }

                    EVENT_ON_DISPLAY_LOADED -> {
                        val params = (message?.obj as? EventParams)?.ad
                        if (params != null) {
                            // A load callback while shown is reported again, and the 600 000 ms
                            // timer restarts counting from now.
                            controller.postAdLoaded(params)
                        } else {
                            controller.logMessage("Showing state enter with invalid params")
                        }

                        controller.cancelMessages(eventType = EVENT_SHOWING_TIMER)
                        controller.sendMessageDelayed(event = EVENT_SHOWING_TIMER, delay = kIntervalShowing)
                        true
                    }

                    EVENT_ON_WILL_SHOW -> {
                        val params = (message?.obj as? EventParams)?.ad
                        if (params != null) {
                            // A will-show callback reports the ad ready and stops the showing
                            // timer until the next load callback re-arms it.
                            controller.postAdReady(ad = params)
                        } else {
                            controller.logMessage("Showing state enter with invalid params")
                        }

                        controller.cancelMessages(eventType = EVENT_SHOWING_TIMER)
                        true
                    }

                    EVENT_ON_DISPLAY_FAILED -> {
                        val params = (message?.obj as? EventParams)
                        val ad = params?.ad
                        if (params != null && ad != null) controller.postAdFailed(ad = ad, error = params.displayFailedInfo)
                        else controller.logMessage(logInfo = "Showing state EVENT_ON_DISPLAY_FAILED received")

                        // Drop to idle and ask for a new load. IDLE moves to LOADING if the load
                        // starts; otherwise it reports a failure.
                        controller.swapState(state = controller.idleState)
                        controller.sendMessage(event = EVENT_START_LOAD)
                        true
                    }

                    EVENT_SHOWING_TIMER -> {
                        // The timer is consumed with no further action in this state.
                        true
                    }

                    else -> {
                        BannerController.handleCommon(controller, message)
                    }
                }
            }
        }
    }

}
