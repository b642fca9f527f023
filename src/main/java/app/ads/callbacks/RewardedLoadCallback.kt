/*
 * Receives the outcome of an AdMob rewarded load and dispatches it by kind. An
 * AdmobRewardedAdapter gets a new State holding the ad, a full-screen callback, a
 * RewardedEventListener for paid events and a loaded notification. The two forwarders get a
 * listener call, their own full-screen callback, the ad placed in adHolder and finally a
 * loadListener call. On failure each owner is told, and the adapter also loses its state.
 */
package app.ads.callbacks

import app.ads.admob.AdMobAdInfo
import app.ads.admob.AdmobRewardedAdapter
import app.ads.admob.RewardedEventListener
import app.ads.admob.State
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import app.ads.callbacks.FullScreenEventForwarder
import app.ads.fullscreen.FullScreenCallback
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.model.LoadFailedInfo
import app.ads.events.NativeAdEventForwarder

// kind selects the owner: 0 NativeAdEventForwarder, 1 AdmobRewardedAdapter, else FullScreenEventForwarder
class RewardedLoadCallback(val owner: Any, val kind: Int) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        when (kind) {
            1 -> {
                // Throws ClassCastException unless kind 1 was paired with an AdmobRewardedAdapter.
                val owner = owner as AdmobRewardedAdapter
                owner.logInfo("onAdLoaded")
                // Must precede the next lines, since getRewardedAd() reads the ad from state.
                owner.state = State(ad)
                owner.getRewardedAd()?.fullScreenContentCallback = FullScreenCallback(owner, 4)
                // Revenue events go to RewardedEventListener instead of an inline lambda as in the
                // interstitial path.
                owner.getRewardedAd()?.onPaidEventListener = RewardedEventListener(owner)
                // Sent only after both callbacks are attached, with the response info of the ad
                // just stored.
                owner.notifyAdLoaded(
                    AdMobAdInfo(
                        owner.engineId,
                        AdType.Rewarded,
                        owner.adConfig.adUnitId,
                        owner.getRewardedAd()?.responseInfo
                    )
                )
            }

            0 -> {
                super.onAdLoaded(ad)

                val owner = owner as NativeAdEventForwarder
                // listener runs while adHolder.ad still holds whatever it had before; loadListener
                // runs after the new ad is stored.
                owner.listener.onAdLoaded()
                ad.fullScreenContentCallback = owner.fullScreenCallback
                owner.adHolder.ad = ad
                owner.loadListener?.onAdLoaded()
            }

            else -> {
                super.onAdLoaded(ad)

                val owner = owner as FullScreenEventForwarder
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
                val owner = owner as AdmobRewardedAdapter
                owner.logError("onAdFailedToLoad: code=${loadAdError.code}, message=${loadAdError.message}", null)
                owner.notifyLoadFailed(
                    LoadFailedInfo(
                        owner.engineId,
                        AdPlatform.AdMob,
                        AdType.Rewarded,
                        owner.adConfig.adUnitId,
                        FacebookError(loadAdError)
                    )
                )
                // Any previously loaded ad is detached and dropped as well, so after a failure the
                // adapter holds nothing to show.
                owner.state?.let {
                    it.ad.fullScreenContentCallback = null
                    it.ad.onPaidEventListener = null
                }
                owner.state = null
            }

            0 -> {
                super.onAdFailedToLoad(loadAdError)

                val owner = owner as NativeAdEventForwarder
                owner.listener.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }

            else -> {
                super.onAdFailedToLoad(loadAdError)

                val owner = owner as FullScreenEventForwarder
                // Passes the error code and LoadAdError's full string form.
                owner.listener.onAdFailedToLoad(loadAdError.code, loadAdError.toString())
            }
        }
    }
}
