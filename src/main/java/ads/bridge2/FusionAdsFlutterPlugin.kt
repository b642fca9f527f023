/*
 * Connects Flutter's Pigeon host API to native ad engines: each create call parses a JSON
 * AdEngineConfig, asks engineRegistry for an engine and returns its strategyId as a Long handle.
 * Every later call for that engine passes the handle back and gets the engine through
 * obtainEngine. Engine events flow back to Dart because each created engine gets streamHandler as
 * its listener, and streamHandler feeds the event channel set up in onAttachedToEngine.
 * fusionAdsSdk and engineRegistry have to be set before create calls succeed, and an activity has
 * to be attached for banner and MRec creation, rewarded shows and every handle lookup.
 */
package ads.bridge2

import adstate.AdEventForwarder
import adstate.BannerController
import ads.interstitial.state.InterstitialStrategy
import ads.state.AdStateMachine
import ads.rewarded.BaseRewardedStrategy
import ads.rewarded.ShowActionParams
import ads.AdPlatformResolver
import app.ads.rewarded.RewardedShowRequest
import java.lang.ref.WeakReference
import app.rennorex.GsonHolder
import ads.AdPosition
import adengine.EngineAction
import mrec.BannerSize
import apicontext.ChainedApiContext
import app.logger.logDebug
import app.logger.logError
import app.logger.logEvent
import app.logger.logWarning
import consent.ConsentController
import ads.interstitial.state.FullscreenAdStrategy
import android.app.Activity
import com.applovin.sdk.AppLovinSdk
import com.bytedance.sdk.openadsdk.mtestsuite.api.PAGMTestSuite
import com.google.android.gms.ads.MobileAds
import com.ironsource.mediationsdk.IronSource
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBExternalUserId
import com.tradplus.ads.base.network.TPSettingManager
import com.tradplus.ads.base.network.response.UserDataInfo
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdEngineConfig
import guru.ads.fusion.engine.AdPlatform
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import log.async.AsyncLogger
import org.json.JSONObject

/**
 * Serves as the Flutter plugin, the Pigeon host API implementation and an activity observer in one
 * object, so activity and engine state live on this instance.
 */
class FusionAdsFlutterPlugin : FlutterPlugin, FusionAdsHostApi, ActivityAware {

    companion object {
        /**
         * Logs a warning under the plugin's tag.
         */
        private fun logMessage(msg: String) {
            logWarning("FFAds", msg)
        }

        /** Logs an error under the plugin's tag. */
        fun logError(msg: String) {
            AsyncLogger.logError("FFAds", msg, null)
        }
    }

    /**
     * Set only by the attach and reattach callbacks and cleared by both activity-detach callbacks.
     */
    private var activity: Activity? = null

    /**
     * Every handle lookup reads this, so all per-id calls throw NO_ACTIVITY while no activity is
     * attached, for example between a configuration-change detach and the reattach.
     */
    val activityCompat: Activity
        get() {
            val a = activity
            if (a != null) return a
            logMessage("Activity is null, please attach the activity first!")
            throw PluginException("NO_ACTIVITY", "Activity is null, please attach the activity first!")
        }

    /**
     * This class never assigns it; while it is null, create calls throw SDK_NOT_INITIALIZED and
     * the debugger, broadcast, trackEvent, UID2 and user-id calls do nothing.
     */
    var fusionAdsSdk: FusionAdsSdk? = null
    /**
     * Creates engines and finds them by integer id; while it is null, create and lookup calls both
     * end in OBTAIN_FAILED.
     */
    var engineRegistry: ConsentController? = null

    /**
     * One shared forwarder that becomes the listener of every created engine, so all engine events
     * reach the single event channel.
     */
    private val streamHandler = AdEventForwarder()
    val channelHandler = ChannelHandler()

    var appContext: android.content.Context? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        FusionAdsHostApi.setUp(flutterPluginBinding.binaryMessenger, this)
        channelHandler.init(flutterPluginBinding.binaryMessenger)
        appContext = flutterPluginBinding.applicationContext
        // The Dart side has to subscribe to exactly this channel name, using the same codec, to
        // receive engine events.
        val streamChannel = EventChannel(
            flutterPluginBinding.binaryMessenger,
            "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents",
            ResultUtils.codec,
        )
        streamChannel.setStreamHandler(EventStreamHandler(streamHandler))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unregisters the host API handlers, so no Dart call reaches this instance
        // after detach.
        FusionAdsHostApi.setUp(binding.binaryMessenger, null)
        channelHandler.teardown()
        engineRegistry?.dispose(true)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.activity?.let { activity = it }
    }

    /**
     * Only clears the activity; unlike onDetachedFromActivity it leaves engineRegistry alone, so
     * engines survive a configuration change.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        binding.activity?.let { activity = it }
    }

    override fun onDetachedFromActivity() {
        activity = null
        // A full activity detach also resets the registry, unlike the configuration-change path.
        engineRegistry?.reset()
    }

    //region PigeonBridge impl

    override fun initializeBannerAd(strategyId: Long) {
        val engine = getBannerEngine(strategyId, "initializeBannerAd")
        // A true result from start() is treated as a repeated request and only logged; a repeat
        // never throws.
        if (engine.start()) engine.logMessage("duplicated initialize request")
    }

    override fun initializeMRecAd(strategyId: Long) {
        val engine = getMRecEngine(strategyId, "initializeMRecAd")
        if (engine.start()) {
            engine.logMessage("duplicated initialize request")
        }
    }

    override fun initializeRewardedAd(strategyId: Long) {
        val engine = getRewardedEngine(strategyId, "initializeRewardedAd")
        if (engine.start()) {
            engine.logMessage("duplicated initialize request")
        }
    }


    override fun loadBannerAd(strategyId: Long): Boolean {
        val engine = getBannerEngine(strategyId, "loadBannerAd")
        return engine.loadAd()
    }


    /**
     * A null request passes a null size to the engine; otherwise both offsets are converted to
     * Float, so 12.5 becomes 12.5f.
     */
    override fun showMRecAd(strategyId: Long, size: MRecShowRequest?): Boolean {
        val max = size?.let {
            BannerSize(
                placement = size.placement,
                horizontalOffset = size.horizontalOffset.toFloat(),
                verticalOffset = size.verticalOffset.toFloat(),
            )
        }
        val engine = getMRecEngine(strategyId, "showMRecAd")
        return engine.loadWithParams(max)
    }


    /**
     * Resolves the platform name and opens that platform's own debugging tool with the SDK
     * context; any other platform is only logged, and nothing happens while the SDK is unset.
     */
    override fun showMediationDebugger(adPlatformName: String) {
        fusionAdsSdk?.let { fusionAdsSdk ->

            val platformName = AdPlatformResolver.fromName(adPlatformName)
            if (platformName == AdPlatform.MAX) {
                AppLovinSdk.getInstance(fusionAdsSdk.context).showMediationDebugger()
            } else if (platformName == AdPlatform.IronSource) {
                IronSource.launchTestSuite(fusionAdsSdk.context)
            } else if (platformName == AdPlatform.AdMob) {
                MobileAds.openAdInspector(fusionAdsSdk.context) {
                    logWarning("MobileAds.openAdInspector")
                }
            } else if (platformName == AdPlatform.Pangle) {
                PAGMTestSuite.launchTestSuite(fusionAdsSdk.context)
            } else {
                logWarning("FusionAdsSdk", "no debugger supports for adPlatform $platformName")
            }
        }

    }

    /**
     * The engine is looked up before the request is built, so an unknown id throws before any
     * mapping. With a null request, placement, position and the safe-area flag are null and the
     * offset is 0f.
     */
    override fun showBannerAd(strategyId: Long, size: BannerShowRequest?): Boolean {
        val engine = getBannerEngine(strategyId, "showBannerAd")
        val max = banner.BannerShowRequest(
            size?.placement,
            when (size?.position) {
                AdType2.top -> AdPosition.top
                AdType2.bottom -> AdPosition.bottom
                AdType2.start -> AdPosition.start
                AdType2.end -> AdPosition.end
                null -> null
            },
            size?.offset?.toFloat() ?: 0f,
            size?.compatSafeArea,
        )
        return engine.startWithParams(max)
    }

    /**
     * Always returns true, whatever the load does. The activity is read before the lookup, and it
     * is handed over in a WeakReference so the engine does not keep it reachable.
     */
    override fun showRewardedAd(strategyId: Long, identifier: String?): Boolean {
        val activity = activityCompat
        val engine = getRewardedEngine(strategyId, "showRewardedAd")
        val showActionParams = ShowActionParams(WeakReference(activity), RewardedShowRequest(identifier))
        engine.startLoading(showActionParams)
        return true
    }

    /**
     * Uses the ad type name to choose which engine kind broadcastFrom refers to. The name is
     * matched exactly, and an unknown type name is ignored silently. A known type with an unknown
     * id still throws OBTAIN_FAILED.
     */
    override fun updateRelayEngine(broadcastFrom: Long, relayTo: Long, adTypeName: String) {

        val adStrategyController = when (adTypeName) {
            "Interstitial" -> getInterstitialEngine(broadcastFrom, "obtainRelayEngine")
            "Rewarded" -> getRewardedEngine(broadcastFrom, "obtainRelayEngine")
            "Banner" -> getBannerEngine(broadcastFrom, "obtainRelayEngine")
            "MRec" -> getMRecEngine(broadcastFrom, "obtainRelayEngine")
            else -> null
        }
        adStrategyController ?: return

        // The Long is truncated to Int, so values outside Int range wrap: 4294967297 becomes 1.
        val messageToRelay = relayTo.toInt()
        // Any pending message with this code is removed first, so at most one copy from this call
        // stays queued.
        adStrategyController.cancelMessages(messageToRelay)
        adStrategyController.sendMessage(messageToRelay)
    }


    override fun broadcastAction(broadcastFrom: Long) {

        // The id is truncated to Int and wrapped in an EngineAction before it is handed to the
        // adapter registry.
        fusionAdsSdk?.let { fusionAdsSdk ->
            val action = EngineAction(broadcastFrom.toInt())
            fusionAdsSdk.adapterRegistry.broadcast(action = action)
        }
    }

    /**
     * In debug mode it logs the params first: null shows as "<null>", an empty map as "{}", and
     * mapOf("a" to 1, "b" to "x") as "{a=1, b=x}".
     */
    override fun trackEvent(eventName: String, params: Map<String, Any?>?) {
        fusionAdsSdk?.takeIf { it.debugMode }?.let { sdk ->
            logEvent(
                "AxonEvents",
                "$eventName, params=${
                    when {
                        params == null -> "<null>"
                        params.isEmpty() -> "{}"
                        else -> params.entries.joinToString(
                            prefix = "{",
                            postfix = "}",
                            transform = { "${it.key}=${it.value}" },
                        )
                    }
                }",
            )
        }
        val sdk = fusionAdsSdk ?: return
        // Events are still sent to the AppLovin SDK when no MAX adapter is registered; the warning
        // only records that.
        if (!sdk.adapterRegistry.adapters.containsKey(AdPlatform.MAX)) {
            logWarning(
                "AxonEvents",
                "trackEvent $eventName called without a registered FusionAds MAX sdk; " +
                    "relying on external AppLovinSdk initialization",
            )
        }
        // Exceptions from the AppLovin calls are caught and logged rather than sent back to Dart;
        // null params are sent as an empty map.
        runCatching {
            AppLovinSdk.getInstance(sdk.context)
                .eventService
                .trackEvent(eventName, params ?: emptyMap<String, Any?>())
        }.onFailure { error ->
            logError("AxonEvents", "trackEvent $eventName failed", error)
        }
    }

    /**
     * Checks run in this order: activity (NO_ACTIVITY), then SDK (SDK_NOT_INITIALIZED), then
     * parsing. Inside the try, a PluginException passes through unchanged. Any other throwable
     * becomes INVALID_STRATEGY_PROFILE, whether it came from Gson or from engine creation. The
     * returned strategyId is the handle for all later banner calls.
     */
    override fun createBannerAd(engineConfigJson: String): Long {
        val activity = activityCompat
        fusionAdsSdk ?: throw PluginException(
            "SDK_NOT_INITIALIZED",
            "fusionAdsSdk is not initialized, call initialize first!",
        )

        try {
            val engineConfig =
                GsonHolder.gson.fromJson(engineConfigJson, AdEngineConfig::class.java)
            val engine = engineRegistry?.createBannerEngine(activity, engineConfig)
            engine ?: throw PluginException("OBTAIN_FAILED", "Failed to create engine in createBannerAd!")
            engine.listener = streamHandler
            return engine.strategyId.toLong()
        } catch (e: Throwable) {
            when (e) {
                is PluginException -> throw e
                else -> {
                    logMessage("Failed to parse AdEngineConfig: ${e.message}")
                    throw PluginException("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${e.message}")
                }
            }
        }
    }

    /**
     * Unlike banner and MRec creation, this needs no attached activity; error handling is the same
     * as in createBannerAd.
     */
    override fun createFullscreenNativeAd(engineConfigJsonString: String): Long {

        fusionAdsSdk ?: throw PluginException(
            "SDK_NOT_INITIALIZED",
            "fusionAdsSdk is not initialized, call initialize first!",
        )

        try {
            val engineConfig =
                GsonHolder.gson.fromJson(engineConfigJsonString, AdEngineConfig::class.java)
            val engine =
                engineRegistry?.createFullscreenNativeEngine(engineConfig)
            engine ?: throw PluginException("OBTAIN_FAILED", "Failed to create engine in createFullscreenNativeAd!")
            engine.listener = streamHandler
            return engine.strategyId.toLong()
        } catch (e: Throwable) {
            when (e) {
                is PluginException -> throw e
                else -> {
                    logMessage("Failed to parse AdEngineConfig: ${e.message}")
                    throw PluginException("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${e.message}")
                }
            }
        }
    }

    /**
     * Needs no activity at creation; follows the same error mapping as the other create calls.
     */
    override fun createInterstitialAd(engineConfigJsonString: String): Long {
        fusionAdsSdk ?: throw PluginException(
            "SDK_NOT_INITIALIZED",
            "fusionAdsSdk is not initialized, call initialize first!",
        )

        try {
            val engineConfig =
                GsonHolder.gson.fromJson(engineConfigJsonString, AdEngineConfig::class.java)
            val engine = engineRegistry?.createInterstitialEngine(engineConfig)
            engine ?: throw PluginException("OBTAIN_FAILED", "Failed to create engine in createInterstitialAd!")
            engine.listener = streamHandler
            return engine.strategyId.toLong()
        } catch (e: Throwable) {
            when (e) {
                is PluginException -> throw e
                else -> {
                    logMessage("Failed to parse AdEngineConfig: ${e.message}")
                    throw PluginException(
                        "INVALID_STRATEGY_PROFILE",
                        "Failed to parse AdEngineConfig: ${e.message}",
                    )
                }
            }
        }
    }

    /**
     * Needs an attached activity, like createBannerAd, because the engine is built with it.
     */
    override fun createMRecAd(engineConfigJson: String): Long {

        val activity = activityCompat
        fusionAdsSdk ?: throw PluginException(
            "SDK_NOT_INITIALIZED",
            "fusionAdsSdk is not initialized, call initialize first!",
        )

        try {
            val engineConfig =
                GsonHolder.gson.fromJson(engineConfigJson, AdEngineConfig::class.java)
            val engine =
                engineRegistry?.createMRecEngine(activity, engineConfig)

            engine ?: throw PluginException("OBTAIN_FAILED", "Failed to create engine in createMRecAd!")
            engine.listener = streamHandler
            return engine.strategyId.toLong()
        } catch (e: Throwable) {
            when (e) {
                is PluginException -> throw e
                else -> {
                    logMessage("Failed to parse AdEngineConfig: ${e.message}")
                    throw PluginException("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${e.message}")
                }
            }
        }
    }

    /**
     * Needs no activity at creation, but showRewardedAd on the returned handle does need one.
     */
    override fun createRewardedAd(engineConfigJson: String): Long {
        fusionAdsSdk ?: throw PluginException(
            "SDK_NOT_INITIALIZED",
            "fusionAdsSdk is not initialized, call initialize first!",
        )

        try {
            val engineConfig =
                GsonHolder.gson.fromJson(engineConfigJson, AdEngineConfig::class.java)
            val engine = engineRegistry?.createRewardedEngine(engineConfig)
            engine ?: throw PluginException("OBTAIN_FAILED", "Failed to create engine in createRewardedAd!")
            engine.listener = streamHandler
            return engine.strategyId.toLong()
        } catch (e: Throwable) {
            when (e) {
                is PluginException -> throw e
                else -> {
                    logMessage("Failed to parse AdEngineConfig: ${e.message}")
                    throw PluginException("INVALID_STRATEGY_PROFILE", "Failed to parse AdEngineConfig: ${e.message}")
                }
            }
        }
    }

    /**
     * A null or empty token, or an unset SDK, makes this a no-op. Otherwise the same token goes to
     * the log prefix, InMobi's unified id, OpenWrap's external ids and TradPlus's user data.
     */
    override fun setUid2Token(uid2Token: String?) {
        fusionAdsSdk?.let { fusionAdsSdk ->
            if (uid2Token.isNullOrEmpty()) return@let
            ChainedApiContext.logPrefix = uid2Token
            logDebug("Ads", "set uid2Token success")

            // InMobi receives the token as a JSON object keyed by "uidapi.com".
            val inMobiUserId = JSONObject()
            inMobiUserId.put("uidapi.com", uid2Token)
            com.inmobi.sdk.InMobiSdk.setPublisherProvidedUnifiedId(inMobiUserId)

            OpenWrapSDK.addExternalUserId(
                POBExternalUserId("uidapi.com", uid2Token).apply {
                    atype = 1
                },
            )

            // Each call replaces TradPlus's user data with a new object that holds only this
            // token.
            val userDataInfo = UserDataInfo().apply {
                advertisingToken = uid2Token
            }
            TPSettingManager.getInstance().userDataInfo = userDataInfo
        }
    }

    override fun setUserId(userId: String?) {
        // Passed to the AppLovin SDK as its user identifier; does nothing while the SDK is unset.
        fusionAdsSdk?.let { AppLovinSdk.getInstance(it.context).settings.userIdentifier = userId }
    }

    override fun initializeFullscreenNativeAd(strategyId: Long) {
        // Unlike the other initialize calls, this does not look at any result, so a repeat is not
        // logged here.
        getFullscreenNativeEngine(strategyId, "initializeFullscreenNativeAd").initialize()
    }

    override fun createAndLoadFullscreenNativeAd(strategyId: Long, placement: String?): Boolean {
        // The placement argument is not passed to the engine; the result of tryLoad is returned to
        // Dart as is.
        return getFullscreenNativeEngine(strategyId, "createAndLoadFullscreenNativeAd").tryLoad()
    }

    // endregion
    //region helper

    @Suppress("UNCHECKED_CAST")
    fun getInterstitialEngine(strategyId: Long, from: String): InterstitialStrategy {
        // Each typed getter passes a ConsentController member reference, so obtainEngine runs the
        // right registry lookup and returns that engine type.
        return obtainEngine(strategyId, from, ConsentController::interstitialControllerAt)
    }

    @Suppress("UNCHECKED_CAST")
    fun getRewardedEngine(strategyId: Long, from: String): BaseRewardedStrategy {
        return obtainEngine(strategyId, from, ConsentController::rewardedControllerAt)
    }

    @Suppress("UNCHECKED_CAST")
    fun getMRecEngine(strategyId: Long, from: String): AdStateMachine {
        return obtainEngine(strategyId, from, ConsentController::mrecControllerAt)
    }

    @Suppress("UNCHECKED_CAST")
    fun getBannerEngine(strategyId: Long, from: String): BannerController {
        return obtainEngine(strategyId, from, ConsentController::bannerControllerAt)
    }

    @Suppress("UNCHECKED_CAST")
    fun getFullscreenNativeEngine(strategyId: Long, from: String): FullscreenAdStrategy {
        return obtainEngine(strategyId, from, ConsentController::fullscreenNativeAdAt)
    }

    /**
     * Runs the given lookup on the registry with the id converted to Int. For example,
     * getBannerEngine(7, "loadBannerAd") calls bannerControllerAt(7). A null registry or a null
     * result logs and throws "Failed to obtain engine in loadBannerAd with id: 7".
     */
    fun <T : Any> obtainEngine(
        strategyId: Long,
        from: String,
        typedEngineBlock: ConsentController.(Int) -> T?,
    ): T {
        // Fails early when no activity is attached.
        val activity = activityCompat
        // Handles come from strategyId.toLong() in the create calls, so converting them back to
        // Int loses nothing for ids this class issued.
        val engine = engineRegistry?.typedEngineBlock(strategyId.toInt())
        engine ?: run {
            logMessage("Failed to obtain engine in $from with id: $strategyId")
            throw PluginException("OBTAIN_FAILED", "Failed to obtain engine in $from with id: $strategyId")
        }
        return engine
    }

    // endregion
}
