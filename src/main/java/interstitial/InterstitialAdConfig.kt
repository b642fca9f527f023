package interstitial

import android.app.Activity
import app.ads.model.AdListener
import app.ads.model.BidOutcome
import app.ads.request.AdLoadRequest
import guru.ads.fusion.engine.AdPlatform

/**
 * A full-screen ad that one strategy (ManagedAdState) loads, shows and releases through its
 * states: an interstitial (BaseInterstitialAd) or a full-screen native ad. load and show return
 * whether the request started; the outcome comes back through the listener.
 */
interface InterstitialAdConfig : BidOutcome {
    val platform: AdPlatform
    val adUnitId: String

    fun setListener(listener: AdListener?)

    override fun load(request: AdLoadRequest?): Boolean

    fun show(activity: Activity, request: Any?): Boolean

    override fun destroy(): Boolean
}
