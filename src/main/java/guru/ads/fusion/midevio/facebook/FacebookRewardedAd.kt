/*
 * Loads and shows one Facebook rewarded video ad from a won bid payload, following the same flow
 * as the interstitial. load destroys any previous ad, builds a new RewardedVideoAd, stores it in
 * state and starts a bid-based load. Its listener reports events only while that ad is still
 * current. doShow records the show request so later results carry its placement, then returns what
 * the SDK show call returns. destroy releases the SDK ad and clears state.
 */
package guru.ads.fusion.midevio.facebook

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.facebook.ads.Ad
import com.facebook.ads.RewardedVideoAd
import guru.ads.fusion.engine.AdPlatform
import app.ads.model.AdConfig2 as AdConfig
import app.ads.request.AdLoadRequest
import app.ads.rewarded.BaseRewardedAd
import app.ads.rewarded.RewardedShowRequest

internal class FacebookRewardedAd(
    private val applicationContext: Context,
    adConfig: AdConfig,
    val placementId: String,
    private val bidPayload: String,
    private val bidPrice: Double,
) : BaseRewardedAd(adConfig.engineId, placementId, AdPlatform.Facebook) {

    companion object {
        fun buildResult(owner: FacebookRewardedAd, ad: Ad): FacebookAdResult {
            return FacebookAdResult(
                engineId = owner.engineId,
                adType = owner.adType,
                ad = ad,
                bidPrice = owner.bidPrice,
                placement = owner.state?.lastShowRequest?.placement,
            )
        }

        /**
         * Identity check that returns false for a replaced ad, and for a non-null ad when state is
         * null.
         */
        fun isCurrentAd(owner: FacebookRewardedAd, ad: RewardedVideoAd?): Boolean {
            return owner.state?.ad === ad
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    // состояние объекта
    internal var state: RewardedAdState? = null

    override fun doShow(activity: Activity, showRequest: RewardedShowRequest?): Boolean {
        // Any exception from showing is logged and turned into false instead of propagating.
        return try {
            doShowImpl(showRequest)
        } catch (e: Throwable) {
            logError("show Facebook rewarded ad failed", e)
            false
        }
    }

    private fun doShowImpl(showRequest: RewardedShowRequest?): Boolean {
        // Without a prior successful load there is no state, so nothing is shown and false is
        // returned.
        val state = this.state ?: return false
        val ad = state.ad
        // предварительное сохранение параметров запроса
        state.lastShowRequest = showRequest
        // отображение загруженного объявления
        return ad.show()
    }

    override fun load(loadRequest: AdLoadRequest?): Boolean {
        return try {
            doLoad()
            true
        } catch (e: Throwable) {
            logError("load Facebook rewarded ad failed", e)
            false
        }
    }

    private fun doLoad() {
        // в любом случае уничтожаем предыдущий объект RewardedAd
        destroy()

        // создаём инстанс нового объекта
        val ad = RewardedVideoAd(applicationContext, placementId)
        // Assigned before loadAd so the listener's first callback already finds this ad current.
        this.state = RewardedAdState(ad)

        // конфигурируем слушателя событий и загружаем объявление по ставке
        val loader = ad.buildLoadAdConfig()
            .withAdListener(
                RewardedAdEventListener(
                    owner = this,
                    ad = ad,
                )
            )
            .withBid(bidPayload)
            .build()
        ad.loadAd(loader)
    }

    override fun destroy(): Boolean {
        state?.ad?.destroy()
        state = null
        return true
    }
}
