package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ads.AdConfig2
import java.io.Serializable

/**
 * 默认的原生大图配置
 */
@Keep
internal data class DefaultFullscreenNativeConfig(

    /**
     * 聚合商ID
     */
    @SerializedName(value = "ad_platform")
    val adPlatform: String,

    /**
     * 广告单元ID
     */
    @SerializedName(value = "ad_unit_id")
    val adUnitId: String,

) : Serializable, AdConfig2

/* EOF */
