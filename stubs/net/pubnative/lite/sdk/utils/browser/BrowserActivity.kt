// Stand-in for HyBid SDK's in-app browser (outside code: ad SDK, obfuscated members), used only by a dead kind of app.callbacks.CallbackAdapter: smallest bodies.
package net.pubnative.lite.sdk.utils.browser

class BrowserActivity {
    interface WebViewCloseListener {
        fun onWebViewCloseRequested()
    }

    companion object {
        fun b(activity: BrowserActivity) {
        }
    }
}
