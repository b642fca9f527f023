/*
 * Holds one aggregator's settings as read from JSON, with each field bound to its snake_case key
 * through SerializedName. Three optional capability flags are derived from the nullable
 * capabilitiesData set, and a missing set is treated as empty.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ads.AdConfig2
import java.io.Serializable

/**
 * The capability getters recompute their value on every call from capabilitiesData, so they always
 * agree with it. A null set gives false for both floor-price flags.
 */
@Keep
data class AggregatorConfig(

    /**
     * 聚合器ID
     */
    @SerializedName(value = "aggregator_id")
    val aggregatorId: String,

    /**
     * 聚合器平台
     */
    @SerializedName(value = "ad_platform")
    val adPlatform: String,

    /**
     * 该聚合器下广告的加价比例
     */
    @SerializedName(value = "raise_rate")
    val raiseRate: Double,

    /**
     * 聚合器自己的加价比例
     */
    @SerializedName(value = "self_raise_rate")
    val selfRaiseRate: Double?,

    /**
     * 广告缓存过期时间（单位：秒）
     */
    @SerializedName(value = "cache_expire_second")
    val cacheExpireInSecond: Double,

    /**
     * 聚合器优先级
     */
    @SerializedName(value = "priority")
    val priority: Int,

    /**
     * 广告位ID列表
     */
    @SerializedName(value = "ad_unit_ids")
    val adUnitIds: List<AdUnitSpec>,

    /**
     * 单点广告加载超时时间（单位：秒）
     */
    @SerializedName(value = "load_timeout_second")
    val loadTimeoutInSecond: Double?,

    /**
     * 广告能力列表
     */
    @SerializedName(value = "capabilities")
    val capabilitiesData: Set<String>?,

) : Serializable, AdConfig2 {

    /**
     * 是否启用打底价
     */
    val enableFixedFloorPrice: Boolean
        get() = capabilities.contains(CAPABILITY_FIXED_FLOOR_PRICE)

    /**
     * 是否启用精确底价
     */
    val enablePreciseFloorPrice: Boolean
        get() = capabilities.contains(CAPABILITY_PRECISE_FLOOR_PRICE)

    /**
     * 广告能力列表
     */
    val capabilities: Set<String>
        get() = (capabilitiesData ?: emptySet())

    /**
     * Capability checks are exact, case-sensitive string matches. For example, the set
     * {"fixed_floor_price"} gives enableFixedFloorPrice true and enablePreciseFloorPrice false.
     */
    companion object {

        /**
         * 打底价能力标识
         */
        const val CAPABILITY_FIXED_FLOOR_PRICE: String = "fixed_floor_price"

        /**
         * 精确底价能力标识
         */
        const val CAPABILITY_PRECISE_FLOOR_PRICE: String = "precise_floor_price"

        /**
         * 底价策略优先级能力标识
         */
        const val CAPABILITY_FLOOR_STRATEGY_PRIORITY: String = "floor_strategy_priority"

    }

}
