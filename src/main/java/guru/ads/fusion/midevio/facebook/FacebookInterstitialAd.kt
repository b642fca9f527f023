/*
 * Loads and shows one Facebook interstitial ad from a won bid payload, and reports its events
 * through the base class notifications. load destroys any previous ad, creates a fresh
 * InterstitialAd, stores it in state and starts a bid-based load. That load's listener checks
 * isCurrentAd before reporting anything. show works only after load has stored state, and it
 * records the show request so later results carry its placement. destroy releases the SDK ad and
 * clears state, so callbacks from that ad stop matching.
 */
package guru.ads.fusion.midevio.facebook

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.ads.Ad
import com.facebook.ads.InterstitialAd
import guru.ads.fusion.engine.AdPlatform
import app.ads.config.BaseInterstitialAd
import app.ads.config.InterstitialShowRequest
import app.ads.model.AdConfig2 as AdConfig
import app.ads.request.AdLoadRequest

internal class FacebookInterstitialAd(
    private val applicationContext: Context,
    adConfig: AdConfig,
    val placementId: String,
    private val bidPayload: String,
    private val bidPrice: Double,
) : BaseInterstitialAd(adConfig.engineId, placementId, AdPlatform.Facebook) {

    companion object {
        fun buildResult(owner: FacebookInterstitialAd, ad: Ad): FacebookAdResult {
            return FacebookAdResult(
                engineId = owner.engineId,
                adType = owner.adType,
                ad = ad,
                bidPrice = owner.bidPrice,
                placement = owner.state?.lastShowRequest?.placement,
            )
        }

        /**
         * Compares by identity, so a listener bound to an older or destroyed ad gets false once
         * state is replaced or null.
         */
        fun isCurrentAd(owner: FacebookInterstitialAd, ad: InterstitialAd?): Boolean {
            return owner.state?.ad === ad
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // состояние объекта
    internal var state: InterstitialAdState? = null

    override fun show(activity: Activity, showRequest: Any?): Boolean {
        return try {
            // A showRequest of any other type throws here and is caught below, so show returns
            // false.
            doShow(showRequest as InterstitialShowRequest?)
        } catch (e: Throwable) {
            logError("show Facebook interstitial ad failed", e)
            false
        }
    }

    private fun doShow(showRequest: InterstitialShowRequest?): Boolean {
        val state = this.state ?: return false
        val ad = state.ad
        // предварительное сохранение параметров запроса
        state.lastShowRequest = showRequest
        // отображение загруженного объявления
        ad.show()
        // Reports success unless the SDK marks the ad invalidated after the show call.
        return ad.isAdInvalidated().not()
    }

    /**
     * Выполняет загрузку и возвращает флаг - что загрузка начата.
     */
    override fun load(loadRequest: AdLoadRequest?): Boolean {
        return try {
            doLoad()
            true
        } catch (e: Throwable) {
            logError("load Facebook interstitial ad failed", e)
            false
        }
    }

    private fun doLoad() {
        // в любом случае уничтожаем предыдущий объект InterstitialAd
        this.destroy()

        // создаём инстанс нового объекта
        val ad = InterstitialAd(applicationContext, placementId)
        // State must hold the new ad before loadAd, or the listener's isCurrentAd check would drop
        // its callbacks.
        this.state = InterstitialAdState(ad)

        // конфигурируем слушателя событий и загружаем объявление по ставке
        val loader = ad.buildLoadAdConfig()
            .withBid(bidPayload)
            .withAdListener(InterstitialAdEventListener(this, ad))
            .build()
        ad.loadAd(loader)
    }

    override fun destroy(): Boolean {
        state?.ad?.destroy()
        state = null
        return true
    }
}
