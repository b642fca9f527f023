/*
 * Holds an ad placement's platform name, unit id and optional Amazon slot id, mapped by Gson from
 * the annotated JSON keys.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import ads.AdConfig

@Keep
data class DefaultMRecConfig(
    @SerializedName("ad_platform")
    val adPlatform: String,

    @SerializedName("ad_unit_id")
    val adUnitId: String,

    @SerializedName("ad_amz_slot_id")
    val adAmazonSlotId: String?
) : Serializable, AdConfig
