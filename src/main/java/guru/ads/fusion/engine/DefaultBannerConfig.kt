package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ads.AdConfig2
import java.io.Serializable

/**
 * 默认的 Banner 配置
 */
@Keep
internal data class DefaultBannerConfig(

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

) : Serializable, AdConfig2

/* EOF */
