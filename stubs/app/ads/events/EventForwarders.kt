// Stand-ins for mediation adapters' media and native event forwarders under the app's package (outside code: ad SDK adapters carried in app.ads.events), used only by dead kinds of the AdMob load callbacks and app.ads.fullscreen.FullScreenCallback.
package app.ads.events

import app.ads.callbacks.EventForwarder
import app.ads.callbacks.ForwardedAdListener
import app.ads.callbacks.ForwardedLoadListener
import com.google.android.gms.ads.FullScreenContentCallback

class MediaAdEventForwarder(listener: ForwardedAdListener, fullScreenCallback: FullScreenContentCallback?, loadListener: ForwardedLoadListener?) :
    EventForwarder(listener, fullScreenCallback, loadListener)

class NativeAdEventForwarder(listener: ForwardedAdListener, fullScreenCallback: FullScreenContentCallback?, loadListener: ForwardedLoadListener?) :
    EventForwarder(listener, fullScreenCallback, loadListener)
