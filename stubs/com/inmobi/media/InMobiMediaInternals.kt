// Stand-ins for InMobi SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of app.ads.bridge.AdTaskDispatcher: smallest bodies.
package com.inmobi.media

import android.content.Context
import android.view.View

class Eo
class w5_2
class k

class Fo {
    companion object {
        fun a(view: View, value: Eo): Any? = null
    }
}

class c {
    companion object {
        fun a(target: c, value: w5_2): Any? = null
    }
}

class q {
    companion object {
        fun a(context: Context, value: k): Any? = null
    }
}
