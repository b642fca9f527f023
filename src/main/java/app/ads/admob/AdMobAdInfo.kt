/*
 * Presents one AdMob ad event as the shared AdBase record. Price, currency, placement and creative
 * id are read from the response info and paid-event value on each access, and any missing input
 * yields null, or 0.0 for price.
 */
package app.ads.admob

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.model.AdBase

class AdMobAdInfo(
    engineId: Int,
    adType: AdType,
    override val adUnitId: String,
    private val responseInfo: ResponseInfo?,
    private val adValue: AdValue? = null,
    requestId: String? = null,
) : AdBase(engineId, adType, responseInfo ?: Any()) {
    override val platform: AdPlatform get() = AdPlatform.AdMob

    override val title: String? = requestId
    override val placement: String? get() = responseInfo?.responseId
    /**
     * Converts micros to currency units, so a valueMicros of 2_500_000 gives 2.5.
     */
    override val price: Double get() = adValue?.run { valueMicros / 1e6 } ?: 0.0
    override val currency: String? get() = adValue?.currencyCode

    fun getNetworkPlacement(): String? = null
    fun getDspName(): String? = null
    override val creativeId: String? get() = responseInfo?.mediationAdapterClassName
}
