// Stand-in for HyBid SDK's topics provider (outside code: ad SDK), used only by a dead kind of app.callbacks.CallbackAdapter: its callback.
package net.pubnative.lite.sdk.provider

class TopicProvider {
    interface Callback {
        fun onResult(topics: MutableList<Any?>?)
    }
}
