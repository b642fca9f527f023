package consent

import ads.AdPlatformResolver
import ads.AdStrategyController
import ads.interstitial.state.FullscreenAdStrategy
import ads.interstitial.state.InterstitialStrategy
import ads.rewarded.BaseRewardedStrategy
import ads.state.AdStateMachine
import adstate.BannerController
import android.app.Activity
import app.ads.model.AdConfig
import app.rennorex.GsonHolder
import guru.ads.fusion.engine.AdEngineConfig
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.DefaultBannerConfig
import guru.ads.fusion.engine.DefaultMRecConfig
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import log.async.AsyncLogger
import registry.AdapterRegistry

/**
 * Makes the ad engines from the Dart side's engine configurations and keeps them by the id that
 * the create calls return. An engine takes its ad from the initialised network engine of the
 * configured platform.
 */
class ConsentController(private val registry: AdapterRegistry) {
    private val engines = ConcurrentHashMap<Int, AdStrategyController>()
    private val nextId = AtomicInteger(1)

    /** Whether this controller, rather than the SDK's own, handles consent. */
    var enabled = false
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun createMRecEngine(activity: Activity, engineConfig: AdEngineConfig): AdStateMachine? {
        val config = read(engineConfig, DefaultMRecConfig::class.java)
        val platform = AdPlatformResolver.fromName(config.adPlatform) ?: return null
        val id = nextId.getAndIncrement()
        val ad = registry.findEngine(platform)
            ?.createRewarded(activity, AdConfig(id, config.adUnitId, config.adAmazonSlotId))
            ?: return missing(AdType.MRec, platform.name)
        return AdStateMachine(activity, id, ad).also { engines[id] = it }
    }

    fun createBannerEngine(activity: Activity, engineConfig: AdEngineConfig): BannerController? {
        val config = read(engineConfig, DefaultBannerConfig::class.java)
        val platform = AdPlatformResolver.fromName(config.adPlatform) ?: return null
        val id = nextId.getAndIncrement()
        val ad = registry.findEngine(platform)
            ?.createInterstitial(activity, AdConfig(id, config.adUnitId, config.adAmazonSlotId))
            ?: return missing(AdType.Banner, platform.name)
        return BannerController(registry, activity, id, ad).also { engines[id] = it }
    }

    // The interstitial, rewarded and full-screen native engines are not in the build yet.
    fun createInterstitialEngine(engineConfig: AdEngineConfig): InterstitialStrategy? =
        missing(AdType.Interstitial, "strategy ${engineConfig.strategy}")

    fun createRewardedEngine(engineConfig: AdEngineConfig): BaseRewardedStrategy? =
        missing(AdType.Rewarded, "strategy ${engineConfig.strategy}")

    fun createFullscreenNativeEngine(engineConfig: AdEngineConfig): FullscreenAdStrategy? =
        missing(AdType.Native, "strategy ${engineConfig.strategy}")

    fun mrecControllerAt(id: Int): AdStateMachine? = engines[id] as? AdStateMachine

    fun bannerControllerAt(id: Int): BannerController? = engines[id] as? BannerController

    fun interstitialControllerAt(id: Int): InterstitialStrategy? = engines[id] as? InterstitialStrategy

    fun rewardedControllerAt(id: Int): BaseRewardedStrategy? = engines[id] as? BaseRewardedStrategy

    fun fullscreenNativeAdAt(id: Int): FullscreenAdStrategy? =
        engines[id]?.takeIf { it.adType == AdType.Native } as? FullscreenAdStrategy

    /** Forgets the engines when the activity they show in goes away. */
    fun reset() {
        engines.clear()
    }

    /** Forgets the engines when the plugin leaves the Flutter engine. */
    fun dispose(detached: Boolean) {
        if (detached) engines.clear()
    }

    private fun <T> read(engineConfig: AdEngineConfig, type: Class<T>): T =
        GsonHolder.gson.run { fromJson(toJsonTree(engineConfig.config), type) }

    private fun <T> missing(adType: AdType, what: String): T? {
        AsyncLogger.logWarning("ConsentController", "no ${adType.name} engine for $what", null)
        return null
    }
}
