package guru.ads.fusion.midevio.facebook

import com.google.gson.annotations.SerializedName

/**
 * Идентификаторы Facebook для аукциона.
 */
internal data class FacebookBidderAuctionSpecConfig(
    /**
     * Идентификатор размещения Facebook Audience Network.
     */
    @field:SerializedName("placement_id")
    val placementId: String,
)
