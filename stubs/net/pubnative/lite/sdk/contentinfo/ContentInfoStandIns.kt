// Stand-ins for HyBid SDK's ad feedback screens (outside code: ad SDK, obfuscated members), used only by dead kinds of app.callbacks.CallbackAdapter: smallest bodies.
package net.pubnative.lite.sdk.contentinfo

class AdFeedbackActivity {
    companion object {
        fun a(activity: AdFeedbackActivity) {
        }
    }
}

class AdFeedbackView {
    companion object {
        fun a(view: AdFeedbackView) {
        }
    }
}
