
/*
 * Handles the loading state for two kinds of owner: kind 0 drives an AdStateMachine holding one
 * InterstitialAdConfig, and any other kind drives a MabInterstitialEngine over a set of bidders.
 * Codes it does not handle fall through to the owner's own message handler. In kind 0 a failure is
 * posted and message 4 is scheduled after a backoff; message 4 reloads and arms a 120-second
 * watchdog (107), whose firing reports a failure and retries at once. In the engine kind a failure
 * moves on to the next bidder, and only when none remain is message 5 scheduled, which passes
 * through idle and sends a new load request.
 */
package ads.interstitial.state

import android.os.Message
import ads.AdStrategyController
import ads.EventParams
import ads.NoWinnerResult
import ads.bidding.MabResult
import app.interstitial.AdError2
import guru.ads.fusion.engine.AdPlatform
import machine.AdStateMachine
import interstitial.InterstitialAdConfig
import app.ads.model.LoadFailedInfo
import ads.task.MabInterstitialEngine

/**
 * Loading state. retryCount sets the backoff delay and is reset to 0 by both onResult and onClear,
 * except across a scheduled retry that passes through idle.
 */
class LoadRetryStateHandler(owner: Any, kind: Int) : BaseAdState(2) {

    /**
     * Backoff exponent: the delay is 2^retryCount seconds clamped to 1..60, so 0 gives 1 s, 3
     * gives 8 s, and 6 or more gives 60 s.
     */
    var retryCount = 0

    /**
     * Set by message 5 just before the detour through idle, so that onClear and the next onResult
     * keep retryCount instead of zeroing it.
     */
    private var retryPending = false

    /**
     * An AdStateMachine when kind is 0, otherwise a MabInterstitialEngine. Every method casts it
     * by kind, so a mismatched pair throws ClassCastException.
     */
    val owner = owner
    val kind = kind


    override fun handleMessage(msg: Message?): Boolean {

        val entry = owner

        return if(kind == 0) {

            val e = entry as AdStateMachine

            when (msg?.what) {

                // load request
                1 -> {

                    (e.host as InterstitialStrategy).logMessage( "Already loading! Ignore load request")
                    // Returning true consumes the message so it never reaches the machine's
                    // default handler.
                    true
                }

                // load watchdog fired
                107 -> {

                    // The load outran the 120-second timer armed by onResult or by message 4, so
                    // it is reported as a NoWinnerResult(1) failure.
                    val info = (e.ad as InterstitialAdConfig).let {

                        LoadFailedInfo(
                            (e.host as InterstitialStrategy).strategyId,
                            it.platform,
                            it.adType,
                            it.adUnitId,
                            NoWinnerResult(1)
                        )

                    }

                    (e.host as InterstitialStrategy).postLoadFailed(info)

                    (e.host as InterstitialStrategy).cancelMessages(4)
                    // Any delayed retry already queued on the host is cancelled before an
                    // immediate retry is sent.
                    e.sendMessage(4, null)

                    true
                }

                // retry load
                4 -> {

                    // The count is raised before loading, so the next failure waits longer: after
                    // the first retry the count is 1 and a failure waits 2 s.
                    retryCount ++

                    if((e.ad as InterstitialAdConfig).load(null)) {

                        (e.host as InterstitialStrategy).sendMessageDelayed(107,120000L)

                    }else{

                        // A load that refuses to start is routed through message 101, so it gets
                        // the same reporting and backoff as an asynchronous failure.
                        e.sendMessage(101, EventParams(loadFailedInfo = (e.ad as InterstitialAdConfig).let {

                         LoadFailedInfo(
                             (e.host as InterstitialStrategy).strategyId,
                             it.platform,
                             it.adType,
                             it.adUnitId,
                             AdError2(31, 3, null, null)
                         )

                        }))

                    }

                    true
                }

                // release
                3 -> {

                    (e.ad as InterstitialAdConfig).destroy()
                    // Release destroys the ad and returns the strategy to idle.
                    AdStrategyController.applyState(e.host as InterstitialStrategy, e.idleState as StateMessageHandler)

                    true
                }

                // an ad failed to load: report it and retry with exponential backoff
                101 -> {

                    // When the message carries no loadFailedInfo, the failure is reported as
                    // NoWinnerResult(1) from the ad config's own fields.
                    val d = msg?.obj as? EventParams

                    ((e.host as InterstitialStrategy).run {

                        postLoadFailed(
                            d?.loadFailedInfo ?: (e.ad as InterstitialAdConfig).let {

                                LoadFailedInfo(
                                    strategyId,
                                    it.platform,
                                    it.adType,
                                    it.adUnitId,
                                    NoWinnerResult(1)
                                )
                            })

                        // The watchdog is cancelled so the same attempt is not reported a second
                        // time when it fires.
                        cancelMessages(107)

                        // Math.pow saturates to Long.MAX_VALUE on toLong before clamping, so a
                        // large count cannot overflow. A count of 2 gives 4000 ms, and 10 gives
                        // 1024, clamped to 60, giving 60000 ms.
                        sendMessageDelayed(
                            4,
                            Math.pow(2.0, retryCount.toDouble()).toLong().coerceIn(1L, 60L) * 1000
                        )

                    })



                    true
                }

                // an ad was loaded
                100 -> {

                    val eventParams = msg?.obj as? EventParams

                    // Only an event carrying an ad moves to loaded. Otherwise the message is
                    // consumed and the state stays loading.
                    if (eventParams?.ad != null) {

                        val caller = e.host as InterstitialStrategy

                        eventParams?.let {
                            // The EventParams are handed to the loaded state, whose onResult reads
                            // their ad.
                            caller.setStateWithData(e.loadedState as ShowStateHandler, it)
                        } ?: caller.swapState(e.loadedState as ShowStateHandler)

                    }

                    true
                }

                else -> e.handleMessage(msg)


            }

        }else{


            val e = entry as MabInterstitialEngine

            when (msg?.what) {

                // load request
                1 -> {

                    e.logMessage("Already loading! Ignore load request" )

                    true
                }

                // scheduled retry
                5 -> {

                    retryCount ++

                    retryPending = true

                    // retryPending is set before the swap, so this state's onClear keeps the
                    // count. The load request then reaches idle, and the return to loading keeps
                    // the count once more.
                    e.swapState(e.getIdleState())

                    e.sendMessage(1)

                    true
                }

                // an ad was loaded
                100 -> {

                    val d = msg?.obj as? EventParams

                    if (d?.ad != null) {

                        // The bidder with d.id is recorded as loaded and the next source is
                        // requested. The state changes to loaded only once the bidder set reports
                        // a winner.
                        e.bidders.onLoaded(d.id)

                        e.bidders.apply {

                            requestNext()

                        }

                        if(e.bidders.hasWinners()) e.setStateWithData(e.getLoadedState(),d)
                    }

                    true
                }

                // an ad failed to load
                101 -> {

                    val d = msg?.obj as? EventParams

                    if (d != null) {

                        e.bidders.onLoadFailed(d.id)

                        // Backoff is scheduled only when no source is left. Otherwise another
                        // bidder's load is under way and the state stays loading.
                        if (e.bidders.requestNext() == MabResult.NoAvailableSource) {

                            e.postLoadFailed(
                                d.loadFailedInfo ?: LoadFailedInfo(
                                    e.strategyId,
                                    AdPlatform.Fusion,
                                    e.adType,
                                    "mab_interstitial",
                                    NoWinnerResult(0)
                                )
                            )

                            e.sendMessageDelayed(5,
                                    Math.pow(2.0, retryCount.toDouble()).toLong().coerceIn(1L, 60L) * 1000
                            )
                        }
                    }

                    true
                }

                else -> e.handleEngineMessage(msg)


            }

        }
    }

    /**
     * Runs on entering the state. Kind 0 restarts the backoff and arms the 120-second watchdog,
     * while the engine kind keeps the count once after a scheduled retry.
     */
    override fun onResult(params: Any?) {


        val d = owner


        when(kind) {

            0 -> {

                retryCount = 0

                ((d as AdStateMachine).host as InterstitialStrategy).sendMessageDelayed(107,120000L)
            }

            else -> {

                // Example: exhaustion with count 0 waits 1 s, and message 5 raises the count to 1
                // and sets the flag. Re-entry keeps 1 and clears the flag, so the next exhaustion
                // waits 2 s.
                if (retryPending) retryPending = false else retryCount = 0
            }
        }

    }

    /**
     * For kind 0, leaving loading cancels the watchdog and any queued retry, so neither fires in
     * another state.
     */
    override fun onClear() {



        when(kind) {

            0 -> {

                (owner as AdStateMachine).let {

                    (it.host as InterstitialStrategy).cancelMessages(107)

                    (it.host as InterstitialStrategy).cancelMessages(4)

                    retryCount = 0

                }
            }

            else -> {

                // The count survives only the idle detour started by message 5. Any other exit
                // resets it.
                if (!retryPending) retryCount = 0
            }
        }

    }

}
