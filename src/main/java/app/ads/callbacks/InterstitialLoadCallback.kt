/*
 * Receives the outcome of an AdMob interstitial load and routes it by kind. For
 * AdMobInterstitialAd it stores the ad in a new InterstitialState, attaches full-screen and
 * paid-event callbacks and notifies the owner. For the two forwarders it calls their listener,
 * attaches their full-screen callback, stores the ad in adHolder and then informs loadListener.
 * Failures are reported to the matching owner, and kind 1 also drops its state.
 */
package app.ads.callbacks

import app.ads.admob.AdMobAdInfo
import app.ads.admob.AdMobInterstitialAd
import app.ads.admob.InterstitialState
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import app.ads.callbacks.BannerEventForwarder
import app.ads.fullscreen.FullScreenCallback
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.model.LoadFailedInfo
import app.ads.events.MediaAdEventForwarder

// kind selects the owner: 0 MediaAdEventForwarder, 1 AdMobInterstitialAd, else BannerEventForwarder
class InterstitialLoadCallback(val owner: Any, val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        when (kind) {
            1 -> {
                // owner must match kind, or this cast throws ClassCastException.
                val owner = owner as AdMobInterstitialAd
                owner.logDebug("Interstitial ad loaded successfully")
                // Set first, because getAd() reads the ad back from state.
                owner.state = InterstitialState(ad)
                owner.getAd()?.fullScreenContentCallback = FullScreenCallback(owner, 3)
                // The listener reads getAd() when revenue is paid, so once state is cleared the
                // response info is null; a value of 1_200_000 micros reports 1.2.
                owner.getAd()?.onPaidEventListener = OnPaidEventListener { adValue ->
                    owner.notifyAdRevenuePaid(AdMobAdInfo(owner.engineId, AdType.Interstitial, owner.adConfig.adUnitId, owner.getAd()?.responseInfo, adValue))
                }
                // Notified last, once state and both callbacks are in place.
                owner.notifyAdLoaded(AdMobAdInfo(owner.engineId, AdType.Interstitial, owner.adConfig.adUnitId, owner.getAd()?.responseInfo))
            }

            0 -> {
                super.onAdLoaded(ad)

                val owner = owner as MediaAdEventForwarder
                // The listener hears of the load before adHolder.ad is set; loadListener only
                // after.
                owner.listener.onAdLoaded()
                ad.fullScreenContentCallback = owner.fullScreenCallback
                owner.adHolder.ad = ad
                owner.loadListener?.onAdLoaded()
            }

            else -> {
                super.onAdLoaded(ad)

                val owner = owner as BannerEventForwarder
                owner.listener.onAdLoaded()
                ad.fullScreenContentCallback = owner.fullScreenCallback

                owner.adHolder.ad = ad
                owner.loadListener?.onAdLoaded()
            }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        when (kind) {
            1 -> {
                val owner = owner as AdMobInterstitialAd
                owner.logError("onAdFailedToLoad: code=${loadAdError.code}, message=${loadAdError.message}", null)
                owner.notifyLoadFailed(
                    LoadFailedInfo(
                        owner.engineId, AdPlatform.AdMob, AdType.Interstitial,
                        owner.adConfig.adUnitId, FacebookError(loadAdError)
                    )
                )
                // A failed reload also discards an ad loaded earlier, detaching its callbacks.
                owner.state?.let {
                    it.ad.fullScreenContentCallback = null
                    it.ad.onPaidEventListener = null
                }
                owner.state = null
            }

            0 -> {
                super.onAdFailedToLoad(loadAdError)

                val owner = owner as MediaAdEventForwarder
                // Forwards the numeric code with the full error text.
                owner.listener.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }

            else -> {
                super.onAdFailedToLoad(loadAdError)

                val owner = owner as BannerEventForwarder
                owner.listener.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }
        }
    }
}
