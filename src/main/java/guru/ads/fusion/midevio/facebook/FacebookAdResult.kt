package guru.ads.fusion.midevio.facebook

import app.ads.model.AdBase
import com.facebook.ads.Ad
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Adapts a loaded Facebook Ad to AdBase. Ad unit id and request id both report the placement id,
 * and the title carries the bid token.
 */
@Suppress("unused")
class FacebookAdResult(
    id: Int,
    adType: AdType,
    private val ad: Ad,
    private val price: Double,
    private val bidToken: String?,
) : AdBase(id, adType, ad) {

    override fun getPlatform(): AdPlatform = AdPlatform.Facebook
    override fun getAdUnitId(): String = ad.placementId
    override fun getAdSlot(): String? = null
    override fun getPlacementName(): String? = null
    override fun getNetworkName(): String? = "facebook"
    override fun getRequestId(): String? = ad.placementId
    override fun getTitle(): String? = bidToken
    override fun getPrice(): Double = price
    override fun getCurrency(): String? = null
}
