// Stand-ins for AppLovin SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// paths of ads.bridge.DelegatingCallback: smallest bodies.
package com.applovin.impl.sdk

import com.applovin.impl.t_2
import com.applovin.sdk.AppLovinAdLoadListener
import org.json.JSONObject

class k

class d_2 {
    interface a_2 {
        fun a(ad: com.applovin.impl.sdk.ad.b_2, message: String)
    }

    companion object {
        fun a(owner: d_2, listener: a_2, source: com.applovin.impl.sdk.c.a_2, type: t_2, ad: com.applovin.impl.sdk.ad.b_2, message: String) {
        }
    }
}

class AppLovinAdServiceImpl {
    companion object {
        fun a(owner: AppLovinAdServiceImpl, listener: AppLovinAdLoadListener, json: JSONObject, type: t_2, ad: com.applovin.impl.sdk.ad.b_2) {
        }
    }
}
