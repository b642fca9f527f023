/*
 * Declares the calls the Dart side can make on the plugin and binds them to named message
 * channels. setUp makes one channel per method name. A name's index in adsMethods or adMethods
 * becomes the opcode given to AdsMessageHandler or AdMessageHandler, so reordering either list
 * changes which call each channel makes. Only showRewardedAd is answered inline. A null api clears
 * every handler, and a non-null api must be a FusionAdsFlutterPlugin.
 */
package ads.bridge2

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import pigeon.PigeonMessageCodec

/** The host API of fusion_ads_flutter: what the Dart side calls on the plugin. */
interface FusionAdsHostApi {
    fun initializeBannerAd(strategyId: Long)
    fun initializeMRecAd(strategyId: Long)
    fun initializeRewardedAd(strategyId: Long)
    fun initializeFullscreenNativeAd(strategyId: Long)
    fun createBannerAd(engineConfigJson: String): Long
    fun createMRecAd(engineConfigJson: String): Long
    fun createInterstitialAd(engineConfigJsonString: String): Long
    fun createRewardedAd(engineConfigJson: String): Long
    fun createFullscreenNativeAd(engineConfigJsonString: String): Long
    fun createAndLoadFullscreenNativeAd(strategyId: Long, placement: String?): Boolean
    fun loadBannerAd(strategyId: Long): Boolean
    fun showBannerAd(strategyId: Long, size: BannerShowRequest?): Boolean
    fun showMRecAd(strategyId: Long, size: MRecShowRequest?): Boolean
    fun showRewardedAd(strategyId: Long, identifier: String?): Boolean
    fun updateRelayEngine(broadcastFrom: Long, relayTo: Long, adTypeName: String)
    fun broadcastAction(broadcastFrom: Long)
    fun showMediationDebugger(adPlatformName: String)
    fun trackEvent(eventName: String, params: Map<String, Any?>?)
    fun setUserId(userId: String?)
    fun setUid2Token(uid2Token: String?)

    companion object {
        /** The codec of the host API's channels: the standard values and the pigeon records. */
        val codec: MessageCodec<Any?> by lazy { PigeonMessageCodec(1) }

        // Joined with each method name to form the channel name, which has to match the name the
        // Dart side sends on exactly.
        private const val PREFIX = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi."

        /** AdsMessageHandler's methods by opcode (23 shares AdMessageHandler's initializeFullscreenNativeAd). */
        private val adsMethods = listOf(
            "destroyFullscreenNativeAd", "createBannerAd", "createMRecAd", "initializeBannerAd", "loadBannerAd",
            "showBannerAd", "hideBannerAd", "getStateFromBannerAd", "destroyBannerAd", "createInterstitialAd",
            "initialize", "initializeMRecAd", "loadMRecAd", "showMRecAd", "initializeInterstitialAd",
            "hideMRecAd", "getStateFromMRecAd", "destroyMRecAd", "setUserId", "showMediationDebugger",
            "isTablet", "createAndLoadFullscreenNativeAd", "callAfterAcceptPrivacy", null, "trackEvent",
            "enableConsentController", "loadInterstitialAd", "updateRelayEngine", "showInterstitialAd",
            "getStateFromInterstitialAd",
        )

        /** AdMessageHandler's methods by opcode. */
        private val adMethods = listOf(
            "destroyInterstitialAd", "createRewardedAd", "getStateFromRewardedAd", "initializeRewardedAd",
            "loadRewardedAd", "destroyRewardedAd", "createFullscreenNativeAd", "initializeFullscreenNativeAd",
            "loadFullscreenNativeAd", "showFullscreenNativeAd", "getStateFromFullscreenNativeAd",
        )

        /** Binds each method's channel to its handler; a null api unbinds them. */
        fun setUp(binaryMessenger: BinaryMessenger, api: FusionAdsHostApi?) {
            // A non-null api of any other type throws ClassCastException here, before any channel
            // is bound.
            val plugin = api as FusionAdsFlutterPlugin?
            adsMethods.forEachIndexed { opcode, method ->
                if (method != null) {
                    // The null entry at index 23 gets no channel, while the names after it keep
                    // their own index as opcode.
                    BasicMessageChannel(binaryMessenger, PREFIX + method, codec)
                        .setMessageHandler(plugin?.let { AdsMessageHandler(it, opcode) })
                }
            }
            // These opcodes start again at 0 but go to AdMessageHandler, so they may overlap with
            // adsMethods' numbers without clashing.
            adMethods.forEachIndexed { opcode, method ->
                BasicMessageChannel(binaryMessenger, PREFIX + method, codec)
                    .setMessageHandler(plugin?.let { AdMessageHandler(it, opcode) })
            }
            // Neither handler has an opcode for showRewardedAd: its channel calls the plugin itself.
            BasicMessageChannel(binaryMessenger, PREFIX + "showRewardedAd", codec).setMessageHandler(
                plugin?.let { p ->
                    BasicMessageChannel.MessageHandler { message, reply ->
                        val args = message as List<*>
                        // Replies with a one-element list holding the Boolean. The reply is
                        // instead the three-element list from ResultUtils.errorResult when the
                        // call throws or args[0] is not a Long or args[1] is not a String or null,
                        // since those cast failures are caught here too.
                        reply.reply(
                            try {
                                listOf(p.showRewardedAd(args[0] as Long, args[1] as String?))
                            } catch (exception: Throwable) {
                                ResultUtils.errorResult(exception)
                            }
                        )
                    }
                }
            )
        }
    }
}
