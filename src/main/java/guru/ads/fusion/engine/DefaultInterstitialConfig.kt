package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ads.AdConfig2
import java.io.Serializable

/**
 * 默认的 Interstitial 配置
 */
@Keep
internal data class DefaultInterstitialConfig(

    /**
     * 聚合商ID
     */
    @SerializedName(value = "ad_platform")
    val adPlatform: String,

    /**
     * 广告ID
     */
    @SerializedName(value = "ad_unit_id")
    val adUnitId: String,

    /**
     * Amazon 广告位ID
     */
    @SerializedName(value = "ad_amz_slot_id")
    val adAmazonSlotId: String?,

    /**
     * 代码底价限制（每1000次曝光的最低收益）
     */
    @SerializedName(value = "required_floor_price_ecpm")
    val requiredFloorPriceEcpm: Double?,

    /**
     * 提供方配置的键
     */
    @SerializedName(value = "provider_config_key")
    val providerConfigKey: String? = null,

    /**
     * 提供方配置
     */
    @SerializedName(value = "provider_config")
    val providerConfig: Map<String, Any>? = null,

) : Serializable, AdConfig2 {

    /**
     * 代码底价限制（单次曝光的最低收益）
     */
    val requiredFloorPrice: Double?
        get() = requiredFloorPriceEcpm?.div(1000)

}
