// Stand-ins for mediation adapters' full-screen event forwarders under the app's package (outside code: ad SDK adapters carried in app.ads.callbacks), used only by dead kinds of the AdMob load callbacks and app.ads.fullscreen.FullScreenCallback: the listener they forward to, the full-screen callback, the ad holder and the load listener.
package app.ads.callbacks

import com.google.android.gms.ads.FullScreenContentCallback

interface ForwardedAdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(code: Int, message: String)
    fun onAdOpened()
    fun onAdImpression()
    fun onAdClicked()
    fun onAdClosed()
    fun onAdFailedToShow(code: Int, message: String)
}

class AdHolder {
    var ad: Any? = null
}

fun interface ForwardedLoadListener {
    fun onAdLoaded()
}

open class EventForwarder(
    val listener: ForwardedAdListener,
    val fullScreenCallback: FullScreenContentCallback?,
    val loadListener: ForwardedLoadListener?,
) {
    val adHolder = AdHolder()
}

class BannerEventForwarder(listener: ForwardedAdListener, fullScreenCallback: FullScreenContentCallback?, loadListener: ForwardedLoadListener?) :
    EventForwarder(listener, fullScreenCallback, loadListener)

class FullScreenEventForwarder(listener: ForwardedAdListener, fullScreenCallback: FullScreenContentCallback?, loadListener: ForwardedLoadListener?) :
    EventForwarder(listener, fullScreenCallback, loadListener)
