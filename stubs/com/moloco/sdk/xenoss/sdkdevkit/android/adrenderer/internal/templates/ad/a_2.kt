// Stand-in for a Moloco ad renderer internal (outside code: ad SDK, obfuscated name), called only by
// a dead kind of app.ads.bridge.AdTaskDispatcher: smallest body.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad

class a_2 {
    companion object {
        fun a(value: String, target: a_2): Any? = null
    }
}
