// Stand-in for a Moloco ad renderer internal (outside code: ad SDK, obfuscated name), called only by
// a dead kind of app.ads.bridge.AdTaskDispatcher: it hands the value to the callback.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

class a_2 {
    companion object {
        @Suppress("UNCHECKED_CAST")
        fun a(callback: Function1<*, *>, value: String): Any? = (callback as (String) -> Any?)(value)
    }
}
