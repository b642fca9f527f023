// Stand-ins for Moloco SDK types (outside code: ad SDK, some obfuscated names), called only by dead
// kinds of app.ads.bridge.AdTaskDispatcher: smallest bodies.
package com.moloco.sdk.internal

import android.view.View

class B {
    companion object {
        fun a(view: View, value: B): Any? = null
    }
}
