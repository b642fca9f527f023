// Stand-ins for HyBid SDK's ad request and its factory callback (outside code: ad SDK), used only by a dead kind of app.callbacks.CallbackAdapter.
package net.pubnative.lite.sdk.models

class AdRequest

class AdRequestFactory {
    interface Callback {
        fun onRequestCreated(request: AdRequest)
    }
}
