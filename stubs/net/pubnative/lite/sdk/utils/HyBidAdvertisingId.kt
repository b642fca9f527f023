// Stand-in for HyBid SDK's advertising id reader (outside code: ad SDK), used only by a dead kind of app.callbacks.CallbackAdapter: its listener.
package net.pubnative.lite.sdk.utils

class HyBidAdvertisingId {
    interface Listener {
        fun onHyBidAdvertisingIdFinish(advertisingId: String?, limitAdTracking: Boolean?)
    }
}
