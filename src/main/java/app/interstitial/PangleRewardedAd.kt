package app.interstitial

import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import app.ads.model.AdBase
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * toRewardedAd builds a new instance on each event, so it reflects the revenue and placement known
 * at that moment.
 */
class PangleRewardedAd(
    engineId: Int,
    adType: AdType,
    private val adUnitId: String,
    originAd: PangleAd,
    private val ecpmInfo: PAGAdEcpmInfo?,
    private val placement: String?,
) : AdBase(engineId, adType, originAd) {

    override val platform = AdPlatform.Pangle

    override fun getAdUnitId(): String = adUnitId

    override fun getAdSlot(): String? = null

    override fun getPlacement(): String? = null

    override fun getCreativeId(): String? = ecpmInfo?.adnName

    override fun getRequestId(): String? = ecpmInfo?.placement

    override fun getTitle(): String? = placement

    /**
     * Revenue arrives as text. "0.12" gives 0.12, while missing info or unparsable text gives 0.0.
     */
    override fun getPrice(): Double = ecpmInfo?.revenue?.toDoubleOrNull() ?: 0.0

    override fun getCurrency(): String? = null
}
