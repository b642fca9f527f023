// Stand-in for a Moloco SDK internal (outside code: ad SDK, obfuscated name), called only by a dead
// kind of app.ads.bridge.AdTaskDispatcher: it hands the status to the listener.
package com.moloco.sdk.internal.publisher

import com.moloco.sdk.publisher.MolocoInitStatus
import com.moloco.sdk.publisher.MolocoInitializationListener

class w_2 {
    companion object {
        fun b(listener: MolocoInitializationListener, status: MolocoInitStatus): Any? =
            listener.onMolocoInitializationStatus(status)
    }
}
