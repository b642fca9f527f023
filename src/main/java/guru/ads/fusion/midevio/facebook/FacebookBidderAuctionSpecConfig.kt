package guru.ads.fusion.midevio.facebook

import rc.c

/**
 * Идентификаторы Facebook для аукциона.
 */
private data class FacebookBidderAuctionSpecConfig(
    /**
     * Идентификатор размещения Facebook Audience Network.
     */
    @field:c("placement_id")
    val placementId: String,
)
