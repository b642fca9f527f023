package guru.ads.fusion.midevio.facebook

import com.facebook.biddingkit.gen.FBAdBidAuctionType

/**
 * Конфигурация профиля Facebook Bidding.
 */
internal data class FacebookBidderProfileConfig(
    // Application ID
    val appId: String,

    // Идентификатор платформы
    val platformId: String?,

    // Тестовый режим
    val testMode: Boolean?,

    // Таймаут торгов в мс
    val timeoutMs: Long?,

    val coppa: Boolean?,
    val limitedDataUse: Boolean?,

    val auctionType: FBAdBidAuctionType?,
)
