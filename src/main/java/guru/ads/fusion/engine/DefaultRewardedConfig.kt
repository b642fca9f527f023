package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c
import ads.AdConfig

/**
 * Not a data class, so equals compares identity. The provider fields default to null in the
 * constructor.
 */
@Keep
class DefaultRewardedConfig(
    @c("ad_platform")
    val adPlatform: String,

    @c("ad_unit_id")
    val adUnitId: String,

    @c("ad_amz_slot_id")
    val adAmazonSlotId: String?,

    @c("required_floor_price_ecpm")
    val requiredFloorPriceEcpm: Double?,

    @c("provider_config_key")
    val providerConfigKey: String? = null,

    @c("provider_config")
    val providerConfig: Map<String, Any>? = null
) : Serializable, AdConfig {
    /**
     * Ecpm is price per thousand impressions, so dividing by 1000 gives a per-impression price:
     * 2.5 becomes 0.0025. Null stays null.
     */
    val requiredFloorPrice: Double? get() = requiredFloorPriceEcpm?.let { it / 1000 }
}
