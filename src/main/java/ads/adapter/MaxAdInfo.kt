/*
 * Presents either a loaded MAX ad or a mock ad as an AdBase. The first constructor passes the
 * MaxAd to AdBase, and the second passes a plain placeholder object and keeps the unit id and
 * placement in a Mock. Every getter branches on whether payload is a MaxAd, reading the ad's
 * fields in that case and the Mock's otherwise.
 */
package ads.adapter

import app.ads.model.AdBase
import com.applovin.mediation.MaxAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class MaxAdInfo : AdBase {
    // Only set for mock ads, which carry no MaxAd
    private val mock: Mock?
    private val payload: Any? = originAd

    constructor(engineId: Int, adType: AdType, ad: MaxAd) : super(engineId, adType, ad) {
        mock = null
    }

    constructor(
        engineId: Int, adType: AdType, adUnitIdValue: String, placement: String?
    ) : super(
        engineId,
        adType,
        Any()
    ) {
        mock = Mock(adUnitId = adUnitIdValue, placement = placement)
    }

    override val platform: AdPlatform
        get() = when (payload) {
            is MaxAd -> AdPlatform.MAX
            else -> AdPlatform.Mock
        }
    override val adUnitId: String
        get() = when (payload) {
            is MaxAd -> payload.adUnitId
            else -> mock!!.adUnitId
        }
    /**
     * The MaxAd fields read here and below are the review creative id for adSlot, the creative id
     * for placement, the network name for creativeId, the network placement for requestId and the
     * placement for title.
     */
    override val adSlot: String?
        get() = when (payload) {
            is MaxAd -> payload.adReviewCreativeId
            else -> mock!!.reviewCreativeId
        }
    override val placement: String?
        get() = when (payload) {
            is MaxAd -> payload.creativeId
            else -> mock!!.creativeId
        }
    override val creativeId: String?
        get() = when (payload) {
            is MaxAd -> payload.networkName
            else -> mock!!.networkName
        }
    override val requestId: String?
        get() = when (payload) {
            is MaxAd -> payload.networkPlacement
            else -> null
        }
    override val title: String?
        get() = when (payload) {
            is MaxAd -> payload.placement
            else -> mock!!.placement
        }
    /**
     * Mock ads report a fixed revenue of 0.01.
     */
    override val price: Double
        get() = when (payload) {
            is MaxAd -> payload.revenue
            else -> 0.01
        }
    /**
     * currency carries the waterfall name, with the same "unknown" fallback used in AdErrorInfo.
     */
    override val currency: String
        get() = when (payload) {
            is MaxAd -> try {
                payload.waterfall?.name ?: "unknown"
            } catch (_: Throwable) {
                "unknown"
            }

            else -> mock!!.waterfall
        }

    data class Mock(
        val adUnitId: String,
        val placement: String?,
        val reviewCreativeId: String = "mock_review_creative",
        val creativeId: String = "mock_creative",
        val networkName: String = "mock_network",
        val waterfall: String = "mock_waterfall",
    )
}
