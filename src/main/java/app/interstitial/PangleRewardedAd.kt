/*
 * Wraps a Pangle ad as an AdBase for the fusion engine. It reads creative, request and price from
 * the optional eCPM info and takes the title from the show placement.
 */
package app.interstitial

import com.bytedance.sdk.openadsdk.api.PangleAd
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import app.ads.model.AdBase
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class PangleRewardedAd(
    engineId: Int,
    adType: AdType,
    override val adUnitId: String,
    originAd: PangleAd,
    private val ecpmInfo: PAGAdEcpmInfo?,
    placement: String?,
) : AdBase(engineId, adType, originAd) {

    override val platform = AdPlatform.Pangle

    override val creativeId: String? get() = ecpmInfo?.adnName

    override val requestId: String? get() = ecpmInfo?.placement

    override val title: String? = placement

    /**
     * Revenue is parsed from a string. Missing info, missing revenue or a value like "abc" all
     * give 0.0.
     */
    override val price: Double get() = ecpmInfo?.revenue?.toDoubleOrNull() ?: 0.0

}
