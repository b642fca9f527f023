package guru.ads.fusion.midevio.facebook

import app.ads.model.AdBase
import com.facebook.ads.Ad
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Adapts a loaded Facebook Ad to AdBase. Ad unit id and request id both report the placement id,
 * and the title carries the placement of the show request.
 */
@Suppress("unused")
class FacebookAdResult(
    engineId: Int,
    adType: AdType,
    private val ad: Ad,
    private val bidPrice: Double,
    placement: String?,
) : AdBase(engineId, adType, ad) {

    override val platform: AdPlatform get() = AdPlatform.Facebook
    override val adUnitId: String get() = ad.placementId
    override val creativeId: String? get() = "facebook"
    override val requestId: String? get() = ad.placementId
    override val title: String? = placement
    override val price: Double get() = bidPrice
}
