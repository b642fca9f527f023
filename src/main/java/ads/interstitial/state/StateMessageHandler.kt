
/*
 * Handles the idle state, where only a load request (message 1) is acted on and every other code
 * goes to the owner's default handler. Kind 0 starts loading its ad config and moves to loading
 * only if load returns true. Otherwise it posts an AdError2(31, 3) failure and stays idle,
 * scheduling no retry. The engine kind asks its bidders for the next source and moves to loading
 * unless none is available, in which case it logs and posts a NoWinnerResult(0) failure. On entry
 * the engine kind resets its bidder set and cancels message 109, so a load request sent after that
 * entry starts on a fresh set.
 */
package ads.interstitial.state

import android.os.Message
import ads.AdStrategyController
import ads.NoWinnerResult
import ads.bidding.MabResult
import app.interstitial.AdError2
import guru.ads.fusion.engine.AdPlatform
import log.async.AsyncLogger
import machine.AdStateMachine
import interstitial.InterstitialAdConfig
import app.ads.model.LoadFailedInfo
import ads.task.MabInterstitialEngine

class StateMessageHandler(owner: Any, kind: Int) : BaseAdState(0) {

    val owner = owner

    val kind = kind

    override fun handleMessage(msg: Message?): Boolean {

        val action: Any = owner

        return if(kind == 0) {

            val machine = action as AdStateMachine

            when (msg?.what) {

                // load request
                1 -> {

                    // load returning true only means the attempt started. The load result arrives
                    // later in the loading state as message 100 or 101.
                    if ((machine.ad as InterstitialAdConfig).load(null)) {

                        AdStrategyController.applyState(
                            machine.host as InterstitialStrategy,
                            machine.loadingState as LoadRetryStateHandler
                        )

                    } else {

                        val info = (machine.ad as InterstitialAdConfig).let {

                            LoadFailedInfo(
                                (machine.host as InterstitialStrategy).strategyId,
                                it.platform,
                                it.adType,
                                it.adUnitId,
                                AdError2(31, 3, null, null)
                            )
                        }

                        (machine.host as InterstitialStrategy).postLoadFailed(info)
                    }

                    true
                }

                else -> machine.handleMessage(msg)
            }
        }else{

            val engine = action as MabInterstitialEngine

            when (msg?.what) {

                // load request
                1 -> {

                    // Any result other than NoAvailableSource counts as a load started, so the
                    // engine waits for it in loading.
                    if(engine.bidders.requestNext() != MabResult.NoAvailableSource) {

                        engine.swapState(engine.getLoadingState())

                    } else {

                        AsyncLogger.logDebug(engine.name, "No available source")
                        engine.postLoadFailed(
                            LoadFailedInfo(
                                engine.strategyId,
                                AdPlatform.Fusion,
                                engine.adType,
                                "mab_interstitial",
                                NoWinnerResult(0)
                            )
                        )
                    }

                    true
                }

                else -> engine.handleEngineMessage(msg)
            }
        }
    }

    /**
     * Both kinds return name, which is "[IDLE]" because the constructor passes code 0.
     */
    override val simpleClassName: String get() {
        return when(kind) {

            0 -> name

            else -> name

        }
    }

    override fun onResult(params: Any?) {

        when(kind) {

            0 -> {


            }

            else -> {

                // Entering idle in the engine kind discards bidder progress and cancels any
                // pending message 109.
                val d = owner as MabInterstitialEngine
                d.bidders.reset()
                d.cancelMessages(109)

            }
        }


    }

    /**
     * Leaving idle does nothing for either kind.
     */
    override fun onClear() {

        when(kind) {

            0 -> {

            }

            else -> {

            }
        }


    }
}
