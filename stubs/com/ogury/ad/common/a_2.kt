// Stand-in for an Ogury SDK internal (outside code: ad SDK, obfuscated name), called only by a dead
// kind of app.ads.bridge.AdTaskDispatcher: smallest body.
package com.ogury.ad.common

import android.content.Context

class a_2 {
    companion object {
        fun a(target: a_2, context: Context): Any? = null
    }
}
