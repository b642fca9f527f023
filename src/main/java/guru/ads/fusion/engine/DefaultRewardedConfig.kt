/*
 * Holds one ad placement's settings, mapped by Gson from the annotated JSON keys; the provider
 * fields default to null when omitted in Kotlin constructor calls.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import ads.AdConfig

@Keep
class DefaultRewardedConfig(
    @SerializedName("ad_platform")
    val adPlatform: String,

    @SerializedName("ad_unit_id")
    val adUnitId: String,

    @SerializedName("ad_amz_slot_id")
    val adAmazonSlotId: String?,

    @SerializedName("required_floor_price_ecpm")
    val requiredFloorPriceEcpm: Double?,

    @SerializedName("provider_config_key")
    val providerConfigKey: String? = null,

    @SerializedName("provider_config")
    val providerConfig: Map<String, Any>? = null
) : Serializable, AdConfig {
    /**
     * Divides the per-thousand floor by 1000, so 2500.0 gives 2.5; it is null when no floor is
     * set.
     */
    val requiredFloorPrice: Double? get() = requiredFloorPriceEcpm?.let { it / 1000 }
}
