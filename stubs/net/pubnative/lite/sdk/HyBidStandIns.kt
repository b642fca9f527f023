// Stand-ins for HyBid SDK internals (outside code: ad SDK, obfuscated members), used only by dead kinds of app.callbacks.CallbackAdapter and app.dispatch2.MultiCallback: smallest bodies.
package net.pubnative.lite.sdk

import android.app.Application

object HyBid {
    fun c(application: Application) {
    }

    fun a(value: Boolean?) {
    }
}

class DeviceInfo {
    companion object {
        fun a(info: DeviceInfo, advertisingId: String?, limitAdTracking: Boolean?) {
        }
    }
}

class TopicManager {
    companion object {
        fun a(manager: TopicManager, topics: MutableList<Any?>?) {
        }
    }
}
