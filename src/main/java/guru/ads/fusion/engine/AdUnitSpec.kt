/*
 * Gson-mapped settings for one ad unit, with an optional slot id, a floor eCPM and provider
 * configuration. floor divides by 1000, so a floorEcpm of 2.5 gives 0.0025 and the default of 0.0
 * gives 0.0.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdUnitSpec(

    @SerializedName("ad_unit_id")
    val adUnitId: String,

    @SerializedName("ad_amz_slot_id")
    val adAmazonSlotId: String?,
    @SerializedName("floor_ecpm")
    val floorEcpm: Double = 0.0,
    @SerializedName("provider_config_key")
    val providerConfigKey: String? = null,
    @SerializedName("provider_config")
    val providerConfig: Map<String, Any>? = null
) {
    // Floor price per single impression, derived from the eCPM value.
    val floor:Double
        get() = floorEcpm / 1000
}
