/*
 * Creates ads for aggregator ad units by resolving the config's platform name, building an
 * AdConfig2 tagged with engineId and asking the registry's engine for that platform to create the
 * ad. The mode fixed at construction decides which creation call invoke makes, and the typed
 * obtain methods cast the result, so a mismatched ad kind throws ClassCastException.
 */
package ads

import registry.AdapterRegistry
import app.ads.model.AdConfig2
import app.ads.model.BidOutcome
import app.ads.config.BaseInterstitialAd
import app.ads.rewarded.BaseRewardedAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig

class AdapterInvoker(
    private val registry: AdapterRegistry,
    private val mode: Int,
    /** The multi-aggregator engine the obtained ads report to. */
    private val engineId: Int = 0,
) : Function2<AdPlatform, AdConfig2, BidOutcome?> {
    override fun invoke(adPlatform: AdPlatform, adConfig: AdConfig2): BidOutcome? {
        // Mode 0 calls createAppOpen, and every other value, including negatives, calls
        // createBanner. A missing engine gives null.
        return when (mode) {
            0 -> registry.findEngine(adPlatform)?.createAppOpen(adConfig)
            else -> registry.findEngine(adPlatform)?.createBanner(adConfig)
        }
    }

    /** The ad of one aggregator's ad unit, from its platform's engine; throws when none serves it. */
    private fun obtain(config: AggregatorConfig, spec: AdUnitSpec): BidOutcome {
        val platform = AdPlatformResolver.fromName(config.adPlatform)
            ?: throw IllegalArgumentException("unknown platform ${config.adPlatform}")
        // A null from invoke becomes an IllegalStateException, so obtain never returns null.
        return invoke(platform, AdConfig2(engineId, spec.adUnitId, spec.adAmazonSlotId,
            providerConfigKey = spec.providerConfigKey, providerConfig = spec.providerConfig))
            ?: throw IllegalStateException("no ad from ${config.adPlatform} for ${spec.adUnitId}")
    }

    fun obtainInterstitialAd(config: AggregatorConfig, spec: AdUnitSpec): BaseInterstitialAd =
        obtain(config, spec) as BaseInterstitialAd

    fun obtainRewardedAd(config: AggregatorConfig, spec: AdUnitSpec): BaseRewardedAd =
        obtain(config, spec) as BaseRewardedAd
}
