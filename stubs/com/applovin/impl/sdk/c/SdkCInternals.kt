// Stand-ins for AppLovin SDK internals (outside code: ad SDK, obfuscated names), used only by dead paths
// of ads.bridge.DelegatingCallback.
package com.applovin.impl.sdk.c

class a_2

interface c_2 {
    fun a(ad: com.applovin.impl.sdk.ad.b_2)
}
