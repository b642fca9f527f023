/*
 * Routes full-screen content events from the Google Mobile Ads SDK to one of several receivers,
 * chosen by the integer kind passed at construction together with a target that each branch casts
 * to the type it expects. Every override is a when over kind. The app-open kind updates an
 * AppOpenAdBridge and sends events to Dart over its MethodChannel. The two AdMob adapter kinds
 * build an AdMobAdInfo and notify their adapter, and the forwarder kinds call the base method and
 * then their listener. A target whose type does not match its kind makes the cast throw
 * ClassCastException; dismissal and show failure reset state, while clicks, impressions and
 * showing only report.
 */
package app.ads.fullscreen

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdType
import app.ads.admob.AdMobAdInfo
import app.ads.admob.AdMobInterstitialAd
import app.ads.admob.AdmobRewardedAdapter
import app.ads.callbacks.BannerEventForwarder
import app.ads.callbacks.FullScreenEventForwarder
import app.ads.events.MediaAdEventForwarder
import app.ads.events.NativeAdEventForwarder

/**
 * Kind 6 and any number not listed in the companion reach the final else of dismissal, show
 * failure and showed, which cast target to NativeAdEventForwarder; impression and click name kind
 * 6 explicitly, so there unlisted kinds and the app-open kind get only the base call.
 */
class FullScreenCallback(val target: Any, val kind: Int) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            KIND_APP_OPEN -> (target as AppOpenAdBridge).run {
                // Clearing appOpenAd before loadAd makes isAvailable false until a new ad is
                // stored; loadAd uses activity!!, so activity must already be set or this throws.
                appOpenAd = null
                isShowing = false
                loadAd()
                // Dart hears of the dismissal only after the reload has been requested, and the
                // arguments carry just the id.
                channel.invokeMethod("onAdDismiss", mapOf("id" to adId))
            }

            KIND_AD_MOB_INTERSTITIAL -> (target as AdMobInterstitialAd).run {
                logDebug("Interstitial ad dismissed fullscreen content")
                // The info is built while state is still set, because requestId is read from
                // state's last show request; clearing state first would send a null requestId.
                notifyAdHidden(
                    AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Interstitial,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
                // Detaches this callback and the paid-event listener from the dismissed ad before
                // the adapter drops its state, so the old ad object keeps no references to them.
                state?.ad?.let {
                    it.fullScreenContentCallback = null
                    it.onPaidEventListener = null
                }
                state = null
            }

            // Same order as the interstitial branch: report, detach listeners, then clear state,
            // using the rewarded ad's response info and AdType.Rewarded.
            KIND_ADMOB_REWARDED -> (target as AdmobRewardedAdapter).run {
                logDebug("Rewarded ad dismissed fullscreen content")
                notifyAdHidden(
                    AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Rewarded,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getRewardedAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
                state?.ad?.let {
                    it.fullScreenContentCallback = null
                    it.onPaidEventListener = null
                }
                state = null
            }

            KIND_BANNER -> {
                // Forwarder kinds keep the base class behaviour first, then tell their listener
                // the ad closed.
                super.onAdDismissedFullScreenContent()
                (target as BannerEventForwarder).listener.onAdClosed()
            }

            KIND_FULL_SCREEN -> {
                super.onAdDismissedFullScreenContent()
                (target as FullScreenEventForwarder).listener.onAdClosed()
            }

            KIND_MEDIA -> {
                super.onAdDismissedFullScreenContent()
                (target as MediaAdEventForwarder).listener.onAdClosed()
            }

            else -> {
                // Kind 6 and every number not matched above arrive here.
                super.onAdDismissedFullScreenContent()
                (target as NativeAdEventForwarder).listener.onAdClosed()
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            KIND_APP_OPEN -> (target as AppOpenAdBridge).run {
                // Unlike dismissal, a failed show leaves appOpenAd and isShowing untouched and
                // starts no reload; Dart gets the SDK error code, with the error message under the
                // key errorName.
                channel.invokeMethod(
                    "onAdDisplayedFailed", mapOf(
                        "id" to adId,
                        "errorCode" to adError.code,
                        "errorName" to adError.message
                    )
                )
            }

            KIND_AD_MOB_INTERSTITIAL -> (target as AdMobInterstitialAd).run {
                logError("Interstitial ad failed to show: ${adError.message}", null)
                // The AdError is wrapped in the engine's error type, and as on dismissal the info
                // is read before state is cleared, so a failed show also ends this ad's state.
                notifyAdDisplayFailed(
                    error = FacebookError(adError),
                    ad = AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Interstitial,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
                state?.ad?.let {
                    it.fullScreenContentCallback = null
                    it.onPaidEventListener = null
                }
                state = null
            }

            KIND_ADMOB_REWARDED -> (target as AdmobRewardedAdapter).run {
                logError("Rewarded ad failed to show: ${adError.message}", null)
                // Mirrors the interstitial failure path for the rewarded adapter, including
                // detaching listeners and clearing state afterwards.
                notifyAdDisplayFailed(
                    error = FacebookError(adError),
                    ad = AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Rewarded,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getRewardedAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
                state?.ad?.let {
                    it.fullScreenContentCallback = null
                    it.onPaidEventListener = null
                }
                state = null
            }

            KIND_BANNER -> {
                // Listeners receive the whole AdError.toString() text as the message, whereas Dart
                // receives only adError.message.
                super.onAdFailedToShowFullScreenContent(adError)
                (target as BannerEventForwarder).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }

            KIND_FULL_SCREEN -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as FullScreenEventForwarder).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }

            KIND_MEDIA -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as MediaAdEventForwarder).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }

            else -> {
                super.onAdFailedToShowFullScreenContent(adError)
                (target as NativeAdEventForwarder).listener.onAdFailedToShow(
                    adError.code,
                    adError.toString()
                )
            }
        }
    }

    /**
     * The app-open kind has no branch here, so impressions of app-open ads reach only the base
     * call and nothing is sent to Dart.
     */
    override fun onAdImpression() {
        when (kind) {
            KIND_AD_MOB_INTERSTITIAL -> (target as AdMobInterstitialAd).run {
                logDebug("Interstitial ad recorded an impression")
                // The adapter is told the ad is displayed when the impression is recorded.
                notifyAdDisplayed(
                    AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Interstitial,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
            }

            KIND_ADMOB_REWARDED -> (target as AdmobRewardedAdapter).run {
                logDebug("Rewarded ad recorded an impression")
                notifyAdDisplayed(
                    AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Rewarded,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getRewardedAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
            }

            KIND_BANNER -> {
                super.onAdImpression()
                (target as BannerEventForwarder).listener.onAdImpression()
            }

            KIND_FULL_SCREEN -> {
                super.onAdImpression()
                (target as FullScreenEventForwarder).listener.onAdImpression()
            }

            KIND_MEDIA -> {
                super.onAdImpression()
                (target as MediaAdEventForwarder).listener.onAdImpression()
            }

            // Kind 6 is named here rather than left to else, so unlisted kinds only get the base
            // call instead of a cast that would fail.
            KIND_NATIVE -> {
                super.onAdImpression()
                (target as NativeAdEventForwarder).listener.onAdImpression()
            }

            else -> super.onAdImpression()
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            KIND_APP_OPEN -> (target as AppOpenAdBridge).run {
                // isShowing stays true until dismissal resets it; a failed show never sets it, so
                // it stays false in that case.
                isShowing = true
                channel.invokeMethod("onAdDisplayed", mapOf("id" to adId))
            }

            // For the adapter kinds, showing is only logged; display is reported to the adapter
            // from onAdImpression instead.
            KIND_AD_MOB_INTERSTITIAL -> {
                (target as AdMobInterstitialAd).logDebug("Interstitial ad showed fullscreen content")
            }

            KIND_ADMOB_REWARDED -> {
                (target as AdmobRewardedAdapter).logDebug("Rewarded ad showed fullscreen content")
            }

            KIND_BANNER -> {
                super.onAdShowedFullScreenContent()
                (target as BannerEventForwarder).listener.onAdOpened()
            }

            KIND_FULL_SCREEN -> {
                super.onAdShowedFullScreenContent()
                (target as FullScreenEventForwarder).listener.onAdOpened()
            }

            KIND_MEDIA -> {
                super.onAdShowedFullScreenContent()
                (target as MediaAdEventForwarder).listener.onAdOpened()
            }

            else -> {
                super.onAdShowedFullScreenContent()
                (target as NativeAdEventForwarder).listener.onAdOpened()
            }
        }
    }

    /**
     * As with impressions, app-open clicks fall to the final else and produce no Dart event.
     */
    override fun onAdClicked() {
        when (kind) {
            KIND_AD_MOB_INTERSTITIAL -> (target as AdMobInterstitialAd).run {
                logDebug("Interstitial ad was clicked")
                notifyAdClicked(
                    AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Interstitial,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
            }

            KIND_ADMOB_REWARDED -> (target as AdmobRewardedAdapter).run {
                logDebug("Rewarded ad was clicked")
                notifyAdClicked(
                    AdMobAdInfo(
                        engineId = engineId,
                        adType = AdType.Rewarded,
                        adUnitId = adConfig.adUnitId,
                        responseInfo = getRewardedAd()?.responseInfo,
                        requestId = state?.lastShowRequest?.placement
                    )
                )
            }

            KIND_BANNER -> {
                super.onAdClicked()
                (target as BannerEventForwarder).listener.onAdClicked()
            }

            KIND_FULL_SCREEN -> {
                super.onAdClicked()
                (target as FullScreenEventForwarder).listener.onAdClicked()
            }

            KIND_MEDIA -> {
                super.onAdClicked()
                (target as MediaAdEventForwarder).listener.onAdClicked()
            }

            KIND_NATIVE -> {
                super.onAdClicked()
                (target as NativeAdEventForwarder).listener.onAdClicked()
            }

            else -> super.onAdClicked()
        }
    }

    /**
     * Private, so code outside this class cannot name these constants and must pass the matching
     * raw number, for example 4 for an AdmobRewardedAdapter target.
     */
    companion object {
        private const val KIND_APP_OPEN = 0
        private const val KIND_BANNER = 1
        private const val KIND_FULL_SCREEN = 2
        private const val KIND_AD_MOB_INTERSTITIAL = 3
        private const val KIND_ADMOB_REWARDED = 4
        private const val KIND_MEDIA = 5
        private const val KIND_NATIVE = 6
    }
}
