/*
 * Dispatches calls that arrive from Dart over a Flutter BasicMessageChannel to the ads plugin and
 * its per-ad engines. Each handler instance is fixed to one opcode when it is built, and every
 * message carries its arguments as a positional List. Most branches look up an engine or call a
 * plugin method by a Long id, wrap the result in a one-element list, and turn any Throwable into
 * ResultUtils.errorResult. Opcode 10 is the one branch that replies through a callback: it
 * initializes FusionAdsSdk and stores plugin.fusionAdsSdk and plugin.engineRegistry, which opcodes
 * 20 and 25 then read through null-safe access.
 */
package ads.bridge2

import adstate.AdState
import adstate.BannerState
import ads.state.Identifier
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdkUtils
import consent.ConsentController
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.core.AdsProfile
import app.ads.config.InterstitialShowRequest
import io.flutter.plugin.common.BasicMessageChannel
import app.rennorex.GsonHolder
import log.async.AsyncLogger

/**
 * Class AdsMessageHandler to handle AdsEngine message
 */
class AdsMessageHandler(@JvmField val plugin: FusionAdsFlutterPlugin, @JvmField val opcode: Int) :
    BasicMessageChannel.MessageHandler<Any?> {
    /**
     * The branch is chosen by the constructor's opcode, not by anything in the message. In every
     * branch the argument casts sit before the try block, so a message that is not a List, is too
     * short, or holds the wrong types throws out of onMessage instead of producing an error reply.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        // Any opcode outside 0 to 28, including negatives, falls through to the else branch, which
        // reads interstitial state.
        when (opcode) {
            0 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // Looks up the fullscreen native engine by id and passes the operation name
                    // along with it. A failed lookup throws and becomes an error reply.
                    val nativeAd = plugin.getFullscreenNativeEngine(a0, "destroyFullscreenNativeAd")
                    // The reply is false when the engine was never initialized, and nothing is
                    // reset in that case. Only an initialized engine is reset, and then the reply
                    // is true.
                    val destroyed = if (!nativeAd.initialized) {
                        false
                    } else {
                        nativeAd.reset()
                        true
                    }
                    listOf(destroyed)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                // Each synchronous branch calls reply.reply once, with either the wrapped value or
                // the error list.
                reply.reply(wrapped)
            }

            1 -> {
                val a0 = (message as List<*>)[0] as String

                val wrapped: List<Any?> = try {
                    // Replies with whatever createBannerAd returns for the string argument.
                    listOf(plugin.createBannerAd(a0))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            2 -> {
                val a0 = (message as List<*>)[0] as String

                val wrapped: List<Any?> = try {
                    listOf(plugin.createMRecAd(a0))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            3 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // initializeBannerAd returns no value, so success is sent as listOf(null), the
                    // same shape the other void calls use.
                    plugin.initializeBannerAd(a0)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            4 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    listOf(plugin.loadBannerAd(a0))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            5 -> {
                val args = message as List<*>
                val a0 = args[0] as Long
                // The show request may be null, and it is passed through unchanged.
                val a1 = args[1] as BannerShowRequest?

                val wrapped: List<Any?> = try {
                    listOf(plugin.showBannerAd(a0, a1))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            6 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // Hiding needs an active engine whose current state is its showingState. Any
                    // other case replies false and sends nothing.
                    val bannerAd = plugin.getBannerEngine(a0, "hideBannerAd")
                    var hidden = false
                    if (bannerAd.isActive) {
                        hidden = if (bannerAd.state == bannerAd.showingState) {
                            // Sends message code 3, the same code the MRec hide branch at opcode
                            // 15 sends. A true reply means the hide was requested, not that it has
                            // finished.
                            bannerAd.sendMessage(3)
                            true
                        } else {
                            false
                        }
                    }
                    listOf(hidden)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            7 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    val bannerAd = plugin.getBannerEngine(a0, "getStateFromBannerAd")
                    // Only a BannerState provides a stateId. For any other state the class name is
                    // wrapped in an AdState. For example, a null state gives AdState("idle"), and
                    // the reply is "idle".
                    val holder = bannerAd.state as? BannerState
                    // Fall back to the plain state name, or "idle" when there is none
                    val state = holder?.stateId ?: AdState(bannerAd.state?.simpleClassName ?: "idle")
                    listOf(state.name)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            8 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // Replies with the engine's own destroy() result. The MRec destroy branch at
                    // opcode 17 sends a message instead.
                    listOf(plugin.getBannerEngine(a0, "destroyBannerAd").destroy())
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            9 -> {
                val a0 = (message as List<*>)[0] as String

                val wrapped: List<Any?> = try {
                    listOf(plugin.createInterstitialAd(a0))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            10 -> {
                val a0 = (message as List<*>)[0] as String

                // Every outcome of initialization reaches the Dart side through this callback. On
                // success it replies listOf(null), and on failure it replies with errorResult
                // built from the exception.
                val callback: (Result<Unit>) -> Unit = { result ->
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        reply.reply(ResultUtils.errorResult(error))
                    } else {
                        reply.reply(listOf(null))
                    }
                }
                // The checks run in this order so the cheapest failure is reported first: missing
                // context, then a blank profile, then a parse failure, then initialization. Each
                // failure becomes a PluginException with its own code and reaches the outer catch,
                // which replies through the callback.
                try {
                    val context = plugin.appContext
                    if (context == null) {
                        FusionAdsFlutterPlugin.logError("applicationContext is null, plugin not registered yet!")
                        throw PluginException("NO_CONTEXT", "applicationContext is null, plugin not registered yet!", null)
                    }
                    if (a0.isBlank()) {
                        FusionAdsFlutterPlugin.logError("AdsProfile is null or empty!")
                        throw PluginException("INVALID_ADS_PROFILE", "AdsProfile is null or empty!", null)
                    }
                    // The variable is only read after the parse has succeeded, because the catch
                    // below always throws, so it is never read uninitialized.
                    lateinit var adsProfile: AdsProfile
                    try {
                        adsProfile = GsonHolder.gson.fromJson(a0, AdsProfile::class.java)
                    } catch (e: Exception) {
                        FusionAdsFlutterPlugin.logError("Failed to parse AdsProfile: " + e.message)
                        throw PluginException("INVALID_ADS_PROFILE", "Failed to parse AdsProfile: " + e.message, null)
                    }
                    AsyncLogger.logInfo("FFAds", "Initializing FusionAdsSdk with AdsProfile: " + adsProfile)
                    try {
                        // getInstance is given the application context checked above, so the
                        // null-context case never reaches it.
                        val sdk = FusionAdsSdk.getInstance(context)
                        // A repeat initialize does not re-run the SDK. It ignores the new profile,
                        // attaches the plugin to the existing instance with a fresh
                        // ConsentController, and still replies success.
                        if (sdk.initialized.get()) {
                            FusionAdsFlutterPlugin.logError("request initialize while sdk already initialized! latter initialization and AdsProfile would be ignored!")
                            plugin.fusionAdsSdk = sdk
                            plugin.engineRegistry = ConsentController(sdk.adapterRegistry)
                            callback(Result.success(Unit))
                        } else {
                            // The plugin fields are set before the callback runs, so Dart calls
                            // made after the reply arrives see a non-null fusionAdsSdk and
                            // engineRegistry.
                            sdk.initialize(adsProfile, plugin.channelHandler) {
                                plugin.fusionAdsSdk = sdk
                                plugin.engineRegistry = ConsentController(sdk.adapterRegistry)
                                callback(Result.success(Unit))
                            }
                        }
                    } catch (e: Exception) {
                        // Wraps any Exception from getInstance or initialize as
                        // INITIALIZATION_FAILED. The outer catch then replies with it.
                        FusionAdsFlutterPlugin.logError("Failed to initialize FusionAdsSdk: " + e.message)
                        throw PluginException("INITIALIZATION_FAILED", "Failed to initialize FusionAdsSdk: " + e.message, null)
                    }
                } catch (exception: Throwable) {
                    // Catches Throwable, so the PluginExceptions thrown above and any other error
                    // all reach the callback as failures.
                    callback(Result.failure(exception))
                }
            }

            11 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // initializeMRecAd returns no value, so success is sent as listOf(null).
                    plugin.initializeMRecAd(a0)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            12 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // Loading works from the MRec engine's state. The engine must be active, or
                    // the reply is false.
                    val mrecAd = plugin.getMRecEngine(a0, "loadMRecAd")
                    var loaded = false
                    if (mrecAd.isActive) {
                        val state = mrecAd.state
                        // Only from idleState is a load started, with message code 1. For example,
                        // an idle engine gets sendMessage(1) and replies true.
                        loaded = if (state == mrecAd.idleState) {
                            mrecAd.sendMessage(1)
                            true
                        } else {
                            // A load already in progress, or an ad that is already loaded (hidden
                            // or showing), counts as loaded without sending anything. Any other
                            // state replies false.
                            state == mrecAd.loadingState || state == mrecAd.hiddenState || state == mrecAd.showingState
                        }
                    }
                    listOf(loaded)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            13 -> {
                val args = message as List<*>
                val a0 = args[0] as Long
                // The MRec show request may be null, and it is passed through unchanged.
                val a1 = args[1] as MRecShowRequest?

                val wrapped: List<Any?> = try {
                    listOf(plugin.showMRecAd(a0, a1))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            14 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // The interstitial engine is initialized directly here rather than through a
                    // plugin method. A failed lookup by id becomes an error reply.
                    plugin.getInterstitialEngine(a0, "initializeInterstitialAd").initialize()
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            15 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // Follows the same rule as the banner hide: the engine must be active and in
                    // showingState, and only then is message code 3 sent and the reply true.
                    val mrecAd = plugin.getMRecEngine(a0, "hideMRecAd")
                    var hidden = false
                    if (mrecAd.isActive) {
                        hidden = if (mrecAd.state == mrecAd.showingState) {
                            mrecAd.sendMessage(3)
                            true
                        } else {
                            false
                        }
                    }
                    listOf(hidden)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            16 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    val mrecAd = plugin.getMRecEngine(a0, "getStateFromMRecAd")
                    // The MRec state type is written with its full package because adstate.AdState
                    // already holds the short name in this file. The fallback wraps the name in
                    // Identifier.
                    val holder = mrecAd.state as? ads.state.AdState
                    // Fall back to the plain state name, or "idle" when there is none
                    val state = holder?.stateId ?: Identifier(mrecAd.state?.simpleClassName ?: "idle")
                    listOf(state.name)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            17 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    val mrecAd = plugin.getMRecEngine(a0, "destroyMRecAd")
                    // An inactive engine replies false. An active one is sent message code 4 and
                    // replies true.
                    val destroyed = if (!mrecAd.isActive) {
                        false
                    } else {
                        mrecAd.sendMessage(4)
                        true
                    }
                    listOf(destroyed)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            18 -> {
                // The user id may be null, and the nullable value goes to setUserId as is.
                val a0 = (message as List<*>)[0] as String?

                val wrapped: List<Any?> = try {
                    plugin.setUserId(a0)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            19 -> {
                val a0 = (message as List<*>)[0] as String

                val wrapped: List<Any?> = try {
                    // The string argument is passed straight to showMediationDebugger, and success
                    // replies listOf(null).
                    plugin.showMediationDebugger(a0)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            20 -> {
                val wrapped: List<Any?> = try {
                    // The value of activityCompat is not used. Its getter still runs first, and if
                    // it throws, the reply is an error rather than the tablet answer.
                    plugin.activityCompat
                    val sdk = plugin.fusionAdsSdk
                    // Replies false when opcode 10 has not yet set fusionAdsSdk. Otherwise it asks
                    // AppLovinSdkUtils about the SDK's context.
                    listOf(if (sdk != null) AppLovinSdkUtils.isTablet(sdk.context) else false)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            21 -> {
                val args = message as List<*>
                val a0 = args[0] as Long
                val a1 = args[1] as String?

                val wrapped: List<Any?> = try {
                    // The string argument is nullable and is passed with the id to
                    // createAndLoadFullscreenNativeAd.
                    listOf(plugin.createAndLoadFullscreenNativeAd(a0, a1))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            22 -> {
                val wrapped: List<Any?> = try {
                    val context = plugin.appContext
                    if (context == null) {
                        FusionAdsFlutterPlugin.logError("applicationContext is null, plugin not registered yet!")
                        throw PluginException("NO_CONTEXT", "applicationContext is null, plugin not registered yet!", null)
                    }
                    // Takes the SDK from getInstance instead of plugin.fusionAdsSdk, so this
                    // branch works before initialization completes, as long as the plugin has a
                    // context.
                    val sdk = FusionAdsSdk.getInstance(context)
                    AsyncLogger.logInfo("Ads", "applovin native callAfterAcceptPrivacy")
                    // Records user consent as granted in AppLovin's privacy settings, using the
                    // SDK's context.
                    AppLovinPrivacySettings.setHasUserConsent(true, sdk.context)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            23 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // initializeFullscreenNativeAd returns no value, so success is sent as
                    // listOf(null).
                    plugin.initializeFullscreenNativeAd(a0)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            24 -> {
                val args = message as List<*>
                val a0 = args[0] as String
                // The properties map is an unchecked cast and may be null. Its entries are not
                // checked here.
                val a1 = args[1] as Map<String, Any?>?

                val wrapped: List<Any?> = try {
                    // The event name and the possibly null map go to trackEvent unchanged.
                    plugin.trackEvent(a0, a1)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            25 -> {
                val wrapped: List<Any?> = try {
                    // Turns on the plugin's ConsentController and turns off the SDK's own
                    // consentManager. Both calls are null-safe, so before opcode 10 has run this
                    // does nothing and still replies success.
                    plugin.engineRegistry?.setEnabled(true)
                    plugin.fusionAdsSdk?.consentManager?.setEnabled(false)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            26 -> {
                val a0 = (message as List<*>)[0] as Long

                val wrapped: List<Any?> = try {
                    // Replies with whatever tryLoad returns for the interstitial engine.
                    listOf(plugin.getInterstitialEngine(a0, "loadInterstitialAd").tryLoad())
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            27 -> {
                val args = message as List<*>
                val a0 = args[0] as Long
                val a1 = args[1] as String
                val a2 = args[2] as Long
                val wrapped: List<Any?> = try {
                    // The arguments are reordered for the call: the id and the second Long come
                    // first, and the String from position 1 goes last.
                    plugin.updateRelayEngine(a0, a2, a1)
                    listOf(null)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            28 -> {
                val args = message as List<*>
                val a0 = args[0] as Long
                val a1 = args[1] as String?
                val wrapped: List<Any?> = try {
                    // The activity is read before the engine lookup, so an error from
                    // activityCompat is reported even when the id is valid.
                    val activity = plugin.activityCompat
                    // The nullable string is always wrapped in an InterstitialShowRequest, even
                    // when it is null, and the reply is requestShow's result.
                    listOf(plugin.getInterstitialEngine(a0, "showInterstitialAd").requestShow(activity, InterstitialShowRequest(a1)))
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }

            else -> {
                val a0 = (message as List<*>)[0] as Long
                val wrapped: List<Any?> = try {
                    // Replies with the name of the interstitial engine's getState2() value. A
                    // failed lookup becomes an error reply.
                    listOf(plugin.getInterstitialEngine(a0, "getStateFromInterstitialAd").getState2().name)
                } catch (exception: Throwable) {
                    ResultUtils.errorResult(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
