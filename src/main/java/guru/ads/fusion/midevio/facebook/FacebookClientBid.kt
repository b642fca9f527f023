package guru.ads.fusion.midevio.facebook

import android.content.Context
import app.ads.model.AdConfig2
import app.ads.model.BidOutcome
import app.midevio.auction.ClientBid
import com.facebook.biddingkit.gen.BidWithNotification
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import log.async.AsyncLogger

class FacebookClientBid(
    private val applicationContext: Context,
    private val placementId: String,
    private val adFormat: FacebookAdBidFormat,
    private val bidWithNotification: BidWithNotification,
) : ClientBid {

    /**
     * The SDK price is divided by 100,000, e.g. 250000 becomes 2.5. It is the bid's price.
     */
    override val price = bidWithNotification.price / 100_000.0

    private val logTag: String = "FacebookClientBid"

    /**
     * hashCode tells bid instances apart in the log.
     */
    private fun toLogString(): String = "[FB_BID@${hashCode()}]"
    /**
     * Уведомляет SDK о выиграше/проигрыше ставки по размещению.
     *
     * @param isMainRequest  - флаг - true при выигрыше ставки, false при проигрыше
     */
    fun reportOutcome(isMainRequest: Boolean) {
        // Each call sends exactly one of notifyWin or notifyLoss. Nothing stops repeated reports
        // for the same bid.
        if (isMainRequest) {
            AsyncLogger.logInfo(
                logTag,
                "${toLogString()} notifyWin placementId=${placementId} price=${price} format=${adFormat}"
            )
            bidWithNotification.notifyWin()
        } else {
            AsyncLogger.logInfo(
                logTag,
                "${toLogString()} notifyLoss placementId=${placementId} price=${price} format=${adFormat}"
            )
            bidWithNotification.notifyLoss()
        }
    }

    /** The ad that loads this winning bid. */
    fun obtainInterstitialAd(adConfig: AdConfig2): BidOutcome =
        FacebookInterstitialAd(applicationContext, adConfig, placementId, bidWithNotification.payload, price)

    fun obtainRewardedAd(adConfig: AdConfig2): BidOutcome =
        FacebookRewardedAd(applicationContext, adConfig, placementId, bidWithNotification.payload, price)
}
