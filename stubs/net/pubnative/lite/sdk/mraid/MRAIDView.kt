// Stand-in for HyBid SDK's MRAID view (outside code: ad SDK), used only by dead kinds of app.callbacks.CallbackAdapter: its expand-failure listener.
package net.pubnative.lite.sdk.mraid

class MRAIDView {
    interface OnExpandCreativeFailListener {
        fun onExpandFailed()
    }
}
