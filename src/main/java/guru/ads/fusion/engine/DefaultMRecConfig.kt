package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c
import ads.AdConfig

/**
 * Kept from code shrinking so its name and fields survive. Only the Amazon slot id may be null.
 */
@Keep
data class DefaultMRecConfig(
    @c("ad_platform")
    val adPlatform: String,

    @c("ad_unit_id")
    val adUnitId: String,

    @c("ad_amz_slot_id")
    val adAmazonSlotId: String?
) : Serializable, AdConfig
