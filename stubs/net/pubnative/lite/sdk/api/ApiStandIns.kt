// Stand-ins for HyBid SDK API internals (outside code: ad SDK, obfuscated members), used only by dead kinds of app.callbacks.CallbackAdapter and app.dispatch2.MultiCallback: smallest bodies.
package net.pubnative.lite.sdk.api

import net.pubnative.lite.sdk.models.AdRequest

class RequestManager {
    companion object {
        fun a(manager: RequestManager, request: AdRequest) {
        }
    }
}

class SDKConfigAPiClient {
    interface AtomConfigListener {
        fun onAtomValueFetched(b1: Boolean?)
    }
}
