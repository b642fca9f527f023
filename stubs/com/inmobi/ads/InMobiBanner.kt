// Stand-in for the InMobi SDK's banner (outside code: ad SDK), called only by a dead kind of
// app.ads.bridge.AdTaskDispatcher: smallest body.
package com.inmobi.ads

class InMobiBanner {
    companion object {
        fun a(banner: InMobiBanner, response: ByteArray): Any? = null
    }
}
