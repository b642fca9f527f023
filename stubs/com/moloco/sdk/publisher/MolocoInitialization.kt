// Stand-ins for the Moloco SDK's init listener and status (outside code: ad SDK), used only by a dead
// kind of app.ads.bridge.AdTaskDispatcher: the types only.
package com.moloco.sdk.publisher

class MolocoInitStatus

fun interface MolocoInitializationListener {
    fun onMolocoInitializationStatus(status: MolocoInitStatus)
}
