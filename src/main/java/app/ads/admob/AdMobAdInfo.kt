package app.ads.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.model.AdBase

/**
 * AdBase is never handed null. A missing responseInfo is replaced by a plain Any().
 */
class AdMobAdInfo(
    engineId: Int,
    adType: AdType,
    private val adUnitId: String,
    private val responseInfo: ResponseInfo?,
    private val adValue: AdValue? = null,
    private val requestId: String? = null,
) : AdBase(engineId, adType, responseInfo ?: Any()) {
    override fun getPlatform(): AdPlatform = AdPlatform.AdMob

    override fun getTitle(): String? = requestId
    override fun getPlacement(): String? = responseInfo?.responseId
    override fun getAdUnitId(): String = adUnitId
    /**
     * valueMicros is millionths of the currency unit, e.g. 1,500,000 gives 1.5. With no paid value
     * the price is 0.0.
     */
    override fun getPrice(): Double = adValue?.run { valueMicros / 1e6 } ?: 0.0

    override fun getRequestId(): String? = null
    override fun getNetworkPlacement(): String? = null
    override fun getDspName(): String? = null
    /**
     * Returns the mediation adapter class name, or null without a response.
     */
    override fun getCreativeId(): String? = responseInfo?.mediationAdapterClassName
}
