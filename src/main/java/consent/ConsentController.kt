/*
 * Turns each engine configuration from the Dart side into an ad engine of one type, gives it an id
 * from a shared counter and keeps it in a concurrent map so the lookup methods can return it by
 * that id. Each create method decodes the untyped config into its typed form through Gson,
 * resolves the platform name and asks the registry's engine for that platform for an ad. An
 * unknown platform returns null without a log, while a missing engine or ad, or an unsupported
 * strategy, logs a warning and returns null. Engines are dropped together by reset, or by dispose
 * when detached.
 */
package consent

import ads.AdPlatformResolver
import ads.AdapterInvoker
import ads.task.MabInterstitialEngine
import mab.rewarded.MabRewardedEngine
import guru.ads.fusion.engine.MabInterstitialConfig
import guru.ads.fusion.engine.MabRewardedConfig
import ads.AdStrategyController
import ads.interstitial.state.FullscreenAdStrategy
import ads.interstitial.state.InterstitialStrategy
import ads.interstitial.state.ManagedAdState
import ads.rewarded.RewardedStrategy
import ads.rewarded.BaseRewardedStrategy
import ads.state.AdStateMachine
import adstate.BannerController
import android.app.Activity
import app.ads.model.AdConfig
import app.rennorex.GsonHolder
import interstitial.InterstitialAdConfig
import guru.ads.fusion.engine.AdEngineConfig
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.engine.DefaultBannerConfig
import guru.ads.fusion.engine.DefaultFullscreenNativeConfig
import guru.ads.fusion.engine.DefaultInterstitialConfig
import guru.ads.fusion.engine.DefaultRewardedConfig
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
    /**
     * Keyed by the id each create method hands out; the lookups below cast and return null for an
     * id held by an engine of another type.
     */
    private val engines = ConcurrentHashMap<Int, AdStrategyController>()
    /**
     * Ids start at 1 and are not reused while this controller lives, even after reset clears the
     * map.
     */
    private val nextId = AtomicInteger(1)

    /** Whether this controller, rather than the SDK's own, handles consent. */
    var enabled = false
        /**
         * Changed only through setEnabled.
         */
        private set

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun createMRecEngine(activity: Activity, engineConfig: AdEngineConfig): AdStateMachine? {
        val config = read(engineConfig, DefaultMRecConfig::class.java)
        // An unrecognised platform name returns null silently, unlike the missing engine or ad
        // below, which logs.
        val platform = AdPlatformResolver.fromName(config.adPlatform) ?: return null
        // The id is taken before the ad is asked for, so a failed lookup still uses up an id; the
        // same id goes into the AdConfig and keys the map.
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

    // Strategy 0 is one network (the Default*Config); strategy 1 is the multi-aggregator waterfall
    // (the Mab*Config), whose ads come from the engines of its aggregators' platforms.
    fun createInterstitialEngine(engineConfig: AdEngineConfig): InterstitialStrategy? {
        // Strategy 1 skips the platform lookup: the waterfall engine gets an AdapterInvoker over
        // the registry built with 1 here (0 for rewarded) and the same id.
        if (engineConfig.strategy == 1) {
            val id = nextId.getAndIncrement()
            return MabInterstitialEngine(registry.context, id, engineConfig.faUnitId,
                read(engineConfig, MabInterstitialConfig::class.java), AdapterInvoker(registry, 1, id)).also { engines[id] = it }
        }
        // Any strategy other than 0 or 1 logs and returns null; strategy 2, for example, logs "no
        // Interstitial engine for strategy 2".
        if (engineConfig.strategy != 0) return missing(AdType.Interstitial, "strategy ${engineConfig.strategy}")
        val config = read(engineConfig, DefaultInterstitialConfig::class.java)
        val platform = AdPlatformResolver.fromName(config.adPlatform) ?: return null
        val id = nextId.getAndIncrement()
        // Unlike MRec and banner, this AdConfig also carries the required floor price and the
        // provider config key and config.
        val ad = registry.findEngine(platform)?.createBanner(
            AdConfig(id, config.adUnitId, config.adAmazonSlotId, requiredDefaultFloorPrice = config.requiredFloorPrice,
                providerConfigKey = config.providerConfigKey, providerConfig = config.providerConfig)
        ) ?: return missing(AdType.Interstitial, platform.name)
        return ManagedAdState(registry.context, id, ad).also { engines[id] = it }
    }

    fun createRewardedEngine(engineConfig: AdEngineConfig): BaseRewardedStrategy? {
        if (engineConfig.strategy == 1) {
            val id = nextId.getAndIncrement()
            return MabRewardedEngine(registry.context, id, engineConfig.faUnitId,
                read(engineConfig, MabRewardedConfig::class.java), AdapterInvoker(registry, 0, id)).also { engines[id] = it }
        }
        if (engineConfig.strategy != 0) return missing(AdType.Rewarded, "strategy ${engineConfig.strategy}")
        val config = read(engineConfig, DefaultRewardedConfig::class.java)
        val platform = AdPlatformResolver.fromName(config.adPlatform) ?: return null
        val id = nextId.getAndIncrement()
        val ad = registry.findEngine(platform)?.createAppOpen(
            AdConfig(id, config.adUnitId, config.adAmazonSlotId, requiredDefaultFloorPrice = config.requiredFloorPrice,
                providerConfigKey = config.providerConfigKey, providerConfig = config.providerConfig)
        ) ?: return missing(AdType.Rewarded, platform.name)
        return RewardedStrategy(registry.context, id, ad).also { engines[id] = it }
    }

    fun createFullscreenNativeEngine(engineConfig: AdEngineConfig): FullscreenAdStrategy? {
        // Full-screen native supports only strategy 0; every other value logs and returns null.
        if (engineConfig.strategy != 0) return missing(AdType.Native, "strategy ${engineConfig.strategy}")
        val config = read(engineConfig, DefaultFullscreenNativeConfig::class.java)
        val platform = AdPlatformResolver.fromName(config.adPlatform) ?: return null
        val id = nextId.getAndIncrement()
        // The loader's result counts only if it is an InterstitialAdConfig; anything else,
        // including null, is treated as missing and logs.
        val ad = registry.findEngine(platform)?.createLoader(AdConfig(id, config.adUnitId, null)) as? InterstitialAdConfig
            ?: return missing(AdType.Native, platform.name)
        // Stored as a ManagedAdState like single-network interstitials; the adType of its ad tells
        // the two apart in the lookups.
        return ManagedAdState(registry.context, id, ad).also { engines[id] = it }
    }

    fun mrecControllerAt(id: Int): AdStateMachine? = engines[id] as? AdStateMachine

    fun bannerControllerAt(id: Int): BannerController? = engines[id] as? BannerController

    /**
     * A ManagedAdState whose ad type is Native is hidden here and served by fullscreenNativeAdAt
     * instead, so an id resolves through at most one of the two; waterfall engines pass because
     * they are not ManagedAdState.
     */
    fun interstitialControllerAt(id: Int): InterstitialStrategy? =
        (engines[id] as? InterstitialStrategy)?.takeIf { (it as? ManagedAdState)?.stateMachine?.ad?.adType != AdType.Native }

    fun rewardedControllerAt(id: Int): BaseRewardedStrategy? = engines[id] as? BaseRewardedStrategy

    fun fullscreenNativeAdAt(id: Int): FullscreenAdStrategy? =
        (engines[id] as? ManagedAdState)?.takeIf { it.stateMachine.ad.adType == AdType.Native }

    /** Forgets the engines when the activity they show in goes away. */
    fun reset() {
        // Ids already handed out resolve to null in every lookup afterwards.
        engines.clear()
    }

    /** Forgets the engines when the plugin leaves the Flutter engine. */
    fun dispose(detached: Boolean) {
        // With detached false the engines stay in the map.
        if (detached) engines.clear()
    }

    /**
     * Round-trips the untyped config through a Gson JSON tree to map it onto the given typed
     * config class.
     */
    private fun <T> read(engineConfig: AdEngineConfig, type: Class<T>): T =
        GsonHolder.gson.run { fromJson(toJsonTree(engineConfig.config), type) }

    /**
     * Generic so each create method can return it as its own nullable engine type after logging.
     */
    private fun <T> missing(adType: AdType, what: String): T? {
        AsyncLogger.logWarning("ConsentController", "no ${adType.name} engine for $what", null)
        return null
    }
}
