package ads

import app.ads.model.AdBase
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Placeholder [AdBase]: all string fields are empty, the price is 0 and the
 * platform is [AdPlatform.Invalid].
 */
internal class NullAdInfo(
    adId: Int,
    adType: AdType
) : AdBase(adId, adType, "") {

    /**
     * Only adId and adType come from the caller. Every property below returns a fixed value,
     * whatever the base class was given.
     */
    override val platform: AdPlatform get() = AdPlatform.Invalid
    override val adUnitId: String get() = ""
    override val adSlot: String get() = ""
    override val placement: String get() = ""
    override val creativeId: String get() = ""
    override val requestId: String get() = ""
    override val title: String get() = ""
    override val price: Double get() = 0.0
    override val currency: String get() = ""

}
