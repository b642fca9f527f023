/*
 * Holds the ad setup that Gson reads from snake_case JSON keys. It lists the ad platforms, the SDK
 * keys and app ids, user and creative ids, debug flags, segments and the client bidder profiles.
 * It is Serializable, so the whole profile can be passed around as one object.
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import guru.ads.fusion.midevio.ClientBidderProfile
import guru.ads.fusion.engine.AdPlatform
import java.io.Serializable

/**
 * Keeps the class from being shrunk or renamed, so Gson can still match these fields by
 * reflection.
 */
@Keep
data class AdsProfile(
    @SerializedName("ad_platforms")
    val adPlatforms: Set<AdPlatform>,
    @SerializedName("max_sdk_key")
    val maxSdkKey: String,
    @SerializedName("iron_source_sdk_key")
    val ironSourceAppKey: String?,
    @SerializedName("pangle_app_id")
    val pangleAppId: String?,
    @SerializedName("amazon_app_id")
    val amazonAppId: String?,
    @SerializedName("pubmatic_store_url")
    val pubmaticStoreUrl: String?,
    @SerializedName("uid2_token")
    val uid2Token: String?,
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("tp_creative_key")
    val tpCreativeKey: String = "",
    @SerializedName("debug_mode")
    val debugMode: Boolean = false,
    @SerializedName("force_load_failed")
    val forceLoadFailed: Boolean? = null,
    @SerializedName("segments")
    val segments: SegmentCollectionWrapper = SegmentCollectionWrapper(emptyList()),
    @SerializedName("max_disable_b2b_ad_unit_ids")
    val maxB2BDisabledAdUnitIds: List<String>?,

    /**
     * CB Profile 下发结构，用于标识需要使用哪些客户端招标方以及可选的配置信息。
     */
    @SerializedName("client_bidder_profiles")
    val clientBidderProfilesData: List<ClientBidderProfile>?,
) : Serializable {
    /**
     * Callers read this instead of clientBidderProfilesData, so a missing or null
     * client_bidder_profiles key yields an empty list rather than null.
     */
    val clientBidderProfiles: List<ClientBidderProfile>
        get() = clientBidderProfilesData.orEmpty()
}
