
/*
 * Handles the loaded state, where a ready ad can serve a show request. Kind 0 shows its single
 * InterstitialAdConfig on the activity from ShowActionParams and moves to showing, or reports the
 * failure and tries to reload. The engine kind takes winning bidders off the winners heap until
 * one shows. While in this state it keeps recording results from the other bidders, and message
 * 110 returns it to idle with a new load request once pruning leaves no winners. On entry onResult
 * posts the passed ad through postAdShown and falls back to idle when none is passed.
 */
package ads.interstitial.state

import android.os.Message
import ads.AdStrategyController
import ads.EventParams
import ads.NullAdInfo
import ads.bidding.Bidder
import ads.bidding.MabResult
import app.interstitial.AdError2
import guru.ads.fusion.engine.AdType
import app.ads.config.InterstitialShowRequest
import machine.AdStateMachine
import interstitial.InterstitialAdConfig
import ads.task.InterstitialBidder
import ads.task.MabInterstitialEngine

class ShowStateHandler(owner: Any, kind: Int) : BaseAdState(1) {

    val owner = owner

    val kind = kind

    override fun handleMessage(msg: Message?): Boolean {

        val action = owner

        return if(kind == 0){

            val machine = action as AdStateMachine

            when (msg?.what) {

                // show request
                2 -> {

                    val requestParam = msg?.obj as? ShowActionParams

                    val ad = requestParam?.let {

                        val a = it.activityRef.get()

                        // An activity counts only if the reference still holds it and it is
                        // neither finishing nor destroyed. A missing param or cleared reference
                        // takes the AdError2(1) branch below.
                        if (a != null && !a.isFinishing && !a.isDestroyed) a else null

                    }

                    if(null != ad) {

                        if ((machine.ad as InterstitialAdConfig).show(
                                ad, requestParam?.request
                            )
                        ) {

                            AdStrategyController.applyState(
                                machine.host as InterstitialStrategy,
                                machine.showingState as ShowingStateHandler
                            )

                        } else {

                            (machine.host as InterstitialStrategy).postAdFailed(
                                NullAdInfo(
                                    (machine.host as InterstitialStrategy).strategyId,
                                    (machine.ad as InterstitialAdConfig).adType
                                ),
                                AdError2(31, 4, null, null)
                            )

                            // After a failed show the ad is reloaded. The state moves to loading
                            // only if the load started; otherwise it stays loaded.
                            if ((machine.ad as InterstitialAdConfig).load(null))
                                AdStrategyController.applyState(
                                    machine.host as InterstitialStrategy,
                                    machine.loadingState as LoadRetryStateHandler
                                )

                        }
                    }
                    else{

                        (machine.host as InterstitialStrategy).postAdFailed(
                            NullAdInfo(
                                (machine.host as InterstitialStrategy).strategyId,
                                (machine.ad as InterstitialAdConfig).adType
                            ),
                            AdError2(1)
                        )
                    }


                    true

                }

                // release
                3 -> {

                    (machine.ad as InterstitialAdConfig).destroy()
                    AdStrategyController.applyState(
                        machine.host as InterstitialStrategy,
                        machine.idleState as StateMessageHandler
                    )

                    true
                }

                else -> {

                    // Codes this state does not handle go to the machine's default handler.
                    machine.handleMessage(msg)

                }

            }
        }else{

            val engine = action as MabInterstitialEngine

            when (msg?.what) {

                // show request
                2 -> {

                    val requestParam = msg?.obj as? ShowActionParams

                    val a = requestParam?.let {

                        val a = it.activityRef.get()

                        if (a != null && !a.isFinishing && !a.isDestroyed) a else null

                    }

                    if(null != a) {

                        // showSuccess stays null when no candidate reached show, and becomes the
                        // last show result otherwise.
                        var selected: InterstitialBidder? = null
                        var showSuccess: Boolean? = null

                        // take candidates in order until one shows successfully
                        while (true) {

                            val heap = engine.bidders.winners

                            heap.prune()

                            val top = heap.currentWinner()

                            // Each pass prunes the heap, reads its current winner, and removes
                            // that winner's entry from the heap's map by aggregatorId before
                            // trying it.
                            selected = top?.let {
                                (heap.map as HashMap<Any?, Any?>).remove(it.aggregatorId()) as Bidder?
                            } as InterstitialBidder?

                            if (selected == null) {
                                // The heap is exhausted, leaving selected null.
                                break
                            }

                            // Candidates with no loaded ad or with an expired cache are skipped;
                            // their map entries are already removed.
                            if (selected.loadedAd == null) {
                                continue
                            }

                            if (selected.isExpired()!!) {
                                continue
                            }

                            val shown = selected.ad.show(a, requestParam?.request as? InterstitialShowRequest)

                            // After any show attempt the bidder's cache-expiry callbacks are
                            // cancelled and its loaded ad is cleared, so it cannot be shown twice.
                            selected.engine.handler.removeCallbacksAndMessages(selected.cacheExpireToken)
                            selected.loadedAd = null

                            showSuccess = shown

                            // A false result goes round again to the next candidate.
                            if (shown) {
                                break
                            }
                        }

                        engine.bidders.let {

                            // selected is non-null here only after a successful show, because
                            // every other path goes round again and leaves the loop only when
                            // selected becomes null.
                            if(null != selected) {

                                it.onWinnerShown(selected)

                                engine.swapState(engine.getShowingState())

                            }else{

                                // With no candidate tried, showSuccess is null and the message
                                // reads "requestShow while NO winner in candidates". After at
                                // least one failed show it reads "Show Ad returns false".
                                engine.postAdFailed(
                                    NullAdInfo(
                                        engine.strategyId,
                                        AdType.Interstitial
                                    ),
                                    AdError2(
                                        29,
                                        4,
                                        if(null == showSuccess) "requestShow while NO winner in candidates"
                                        else "Show Ad returns false",
                                        null
                                    )
                                )

                                // If another source can load, the engine waits in loading.
                                // Otherwise it returns to idle and sends a fresh load request.
                                if(it.requestNext() != MabResult.NoAvailableSource){

                                    engine.swapState(engine.getLoadingState())

                                }else{

                                    engine.swapState(engine.getIdleState())

                                    engine.sendMessage(1)

                                }
                            }
                        }

                    }
                    else{

                        engine.postAdFailed(
                            NullAdInfo(
                                engine.strategyId,
                                AdType.Interstitial
                            ),
                            AdError2(1)
                        )

                    }


                    true
                }

                // an ad was loaded
                100 -> {

                    ( msg?.obj as? EventParams)?.let {su ->

                        if (su.ad != null) {

                            // Other bidders still report loads while an ad is ready. They are
                            // recorded and the next source is requested, while the state stays
                            // loaded.
                            engine.bidders.onLoaded(su.id)
                            engine.bidders.requestNext()

                        }

                    }

                    true
                }

                // an ad failed to load
                101 -> {

                    ( msg?.obj as? EventParams )?.let {su ->

                        engine.bidders.let {

                            it.onLoadFailed(su.id)
                            it.requestNext()
                        }

                    }

                    true
                }

                // Prunes the winners. If that leaves none, the engine returns to idle and requests
                // a new load.
                110 -> {

                    engine.bidders.winners.prune()

                    if (!engine.bidders.hasWinners()) {

                        engine.swapState(engine.getIdleState())
                        engine.sendMessage(1)

                    }

                    true
                }

                else -> {

                    engine.handleEngineMessage(msg)

                }

            }

        }


    }


    /**
     * On entry both kinds post the ad from EventParams through postAdShown. If there is none, they
     * log and move to idle.
     */
    override fun onResult(params: Any?) {

        when(kind) {

            0 -> {

                val d = owner as AdStateMachine

                val activateAd = (params as? EventParams)?.let {

                        it.ad

                } ?: null

                (d.host as InterstitialStrategy).run {

                    activateAd?.let {

                        postAdShown(it)

                    }  ?: logMessage("Loaded state enter with invalid params")

                }

                if(null == activateAd) {

                    AdStrategyController.applyState(
                        d.host as InterstitialStrategy,
                        d.idleState as StateMessageHandler
                    )
                }

            }

            else -> {

                val d = owner as MabInterstitialEngine

                val activateAd = (params as? EventParams)?.let {

                    it.ad

                } ?: null

                activateAd?.let {

                    d.postAdShown(it)

                }   ?: let {

                    d.logMessage( "Loaded state enter with invalid params")

                    d.swapState(d.getIdleState())
                }


            }
        }

    }

    /**
     * Leaving the loaded state does nothing for either kind.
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
