/*
 * Bridges platform-channel messages to ad engines held by the plugin. Each handler instance is
 * bound to one opcode: it decodes the incoming argument list for that opcode, calls the matching
 * create, lookup or engine method on the manager, and sends exactly one reply. Opcode 0 acts on
 * interstitial engines, 1–5 on rewarded engines and 6–10 on fullscreen native engines. Engines are
 * found by the Long id that a create opcode returns, so a create call must come before any call
 * that acts on that id.
 */
package ads.bridge2

import ads.rewarded.StateId
import ads.rewarded.StrategyState
import ads.interstitial.state.FullscreenAdStrategy
import io.flutter.plugin.common.BasicMessageChannel
import payload.NativeAdPayload

/**
 * Receives untyped channel messages; manager supplies the engines, the create methods and the host
 * activity.
 */
class AdMessageHandler(
    private val manager: FusionAdsFlutterPlugin,
    private val opcode: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Arguments are decoded outside the try blocks; only a failing call
        // is converted into an error reply
        val result = when (opcode) {

                0 -> {
                    val args = message as List<*>
                    val id = args[0] as Long
                    try {
                        val strategy =
                            manager.getInterstitialEngine(id, "destroyInterstitialAd")

                        val wasDestroyed =
                            if (strategy.initialized) {
                                strategy.reset()
                                true
                            } else {
                                false
                            }

                        listOf(wasDestroyed)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                1 -> {
                    val unitAdId = (message as List<*>)[0] as String
                    try {
                        // The returned id is the key that opcodes 2–5 later pass to
                        // getRewardedEngine.
                        val id = manager.createRewardedAd(unitAdId)
                        listOf(id)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                2 -> {
                    val id = (message as List<*>)[0] as Long

                    try {
                        val engine = manager.getRewardedEngine(id, "getStateFromRewardedAd")
                        val strategyState = engine.state as? StrategyState
                        // A StrategyState supplies its own stateId. Any other state is named after
                        // its simpleClassName, and a null state falls back to "idle". For example,
                        // an engine whose state is null replies with "idle".
                        val stateId = strategyState?.stateId
                            ?: StateId(engine.state?.simpleClassName ?: "idle")

                        listOf(stateId.name)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                3 -> {
                    val id = (message as List<*>)[0] as Long
                    try {
                        manager.initializeRewardedAd(id)
                        listOf(null)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                4 -> {
                    val args = message as List<*>
                    val id = args[0] as Long

                    try {
                        val engine = manager.getRewardedEngine(id,"loadRewardedAd")

                        // The reply is true when the engine is active and either idle, in which
                        // case markLoaded is called first, or already in loadingState or
                        // loadedState. It is false when the engine is inactive or in any other
                        // state. An active engine in loadingState replies true without calling
                        // markLoaded.
                        val isInFlight = if (engine.isActive) {
                            when (engine.state) {
                                // These branches compare engine.state against the engine's own
                                // state objects with equals, so the state must be one of those
                                // instances or equal to one.
                                engine.idleState -> {
                                    engine.markLoaded()
                                    true
                                }
                                engine.loadingState, engine.loadedState -> {
                                    // Load is already in progress or loaded – OK
                                    true
                                }
                                else -> {
                                    // Any other state cannot load
                                    false
                                }
                            }
                        } else {
                            // Engine not active
                            false
                        }

                        listOf(isInFlight)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                5 -> {
                    val id = (message as List<*>)[0] as Long
                    try {
                        val engine = manager.getRewardedEngine(id,"destroyRewardedAd")

                        // The reply is true only when the engine is active, and then startShowing
                        // is called; the engine's state is not checked here.
                        val success = if (engine.isActive) {
                            engine.startShowing()
                            true
                        } else {
                            false
                        }
                        listOf(success)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }



                7 -> {
                  // FullscreenNative – initializeAd

                    val  mId = (message as List<*>)[0] as Long
                    try {
                        val  engine: FullscreenAdStrategy =
                            manager.getFullscreenNativeEngine(

                                mId,
                                "initializeFullscreenNativeAd"
                    )


                        engine.initialize()
                        listOf(null)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }




                6 -> {
                    val  maxFullscreenNativeAdUnitId = (message as List<*>)[0] as String
                    try {
                        // The returned id is the key that opcodes 7–10 pass to
                        // getFullscreenNativeEngine.
                        val newId = manager.createFullscreenNativeAd(

                            maxFullscreenNativeAdUnitId
                        )
                        listOf(newId)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                8 -> {
                    val  mId = (message as List<*>)[0] as Long
                    try {
                        val  engine: FullscreenAdStrategy =
                            manager.getFullscreenNativeEngine(

                                mId,
                                "loadFullscreenNativeAd"
                            )

                    // The reply holds whatever tryLoad returns, unchanged.
                    listOf(engine.tryLoad())
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                9 -> {
                    val args = message as List<*>
                    val  mId = args[0] as Long
                    // The second argument may be null, and it becomes the payload's contentLabel
                    // as is.
                    val  payload = args[1] as String?

                    try {
                        // The activity is read from the manager before the engine lookup and is
                        // handed to requestShow together with the payload.
                        val activity = manager.activityCompat
                        val  engine: FullscreenAdStrategy =
                            manager.getFullscreenNativeEngine(

                                mId,
                                "showFullscreenNativeAd"
                            )

                        listOf( engine.requestShow(
                                activity,
                                NativeAdPayload(contentLabel = payload)))
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }
                }

                else -> { // 10
                    // This branch handles opcode 10 and also any opcode outside 0–9, treating the
                    // first argument as a Long id.
                    val  mId = (message as List<*>)[0] as Long

                    try {
                        val  engine: FullscreenAdStrategy =
                            manager.getFullscreenNativeEngine(

                                mId,
                                "getStateFromFullscreenNativeAd"
                            )
                        // The reply carries only the name of the state that getState2 returns.
                        listOf(engine.getState2().name)
                    } catch (t: Throwable) {
                        ResultUtils.errorResult(t)
                    }


                }




        }

        // This is the only reply call, made once per message with either the success list or the
        // error result.
        reply.reply(result)
    }
}
