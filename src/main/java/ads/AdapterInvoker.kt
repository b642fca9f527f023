package ads

import registry.AdapterRegistry
import app.ads.model.AdConfig2
import app.ads.model.BidOutcome
import guru.ads.fusion.engine.AdPlatform

internal class AdapterInvoker(
    private val registry: AdapterRegistry,
    private val mode: Int,
) : Function2<AdPlatform, AdConfig2, BidOutcome?> {
    /**
     * Mode 0 creates an app-open engine and any other mode creates a banner. The result is null
     * when the registry finds no engine.
     */
    override fun invoke(adPlatform: AdPlatform, adConfig: AdConfig2): BidOutcome? {
        return when (mode) {
            0 -> registry.findEngine(adPlatform)?.createAppOpen(adConfig)
            else -> registry.findEngine(adPlatform)?.createBanner(adConfig)
        }
    }
}
