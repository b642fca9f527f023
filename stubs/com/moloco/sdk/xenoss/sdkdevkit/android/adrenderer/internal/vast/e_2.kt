// Stand-in for a Moloco VAST renderer internal (outside code: ad SDK, obfuscated name), called only
// by dead kinds of app.ads.bridge.AdTaskDispatcher and app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

class e_2 {
    class a_2

    companion object {
        fun a(target: e_2, event: a_2): Any? = null
        fun a(target: e_2, items: List<Nothing>): Any? = null
    }
}
