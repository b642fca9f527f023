// Stand-in for a Moloco web view renderer internal (outside code: ad SDK, obfuscated name), called
// only by a dead kind of app.ads.bridge.AdTaskDispatcher: it runs the callback.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState

class b_2 {
    companion object {
        fun a(state: MutableState<*>, callback: Function0<*>): Any? = callback()
    }
}
