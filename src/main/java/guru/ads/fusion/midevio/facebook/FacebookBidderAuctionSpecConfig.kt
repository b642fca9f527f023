package guru.ads.fusion.midevio.facebook

import com.google.gson.annotations.SerializedName as c

/**
 * Идентификаторы Facebook для аукциона.
 */
internal data class FacebookBidderAuctionSpecConfig(
    /**
     * Идентификатор размещения Facebook Audience Network.
     */
    @field:c("placement_id")
    val placementId: String,
)
