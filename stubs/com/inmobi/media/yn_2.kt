// Stand-ins for InMobi SDK internals (outside code: ad SDK, obfuscated names), used only by a dead kind of app.ads2.ViewTask: smallest bodies.
package com.inmobi.media

import android.view.View

class xn

object yn_2 {
    fun a(view: View, value: xn): Any? = null
}
