// Stand-ins for AppLovin SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// paths of ads.bridge.DelegatingCallback (debugger screens): smallest bodies.
package com.applovin.impl

import android.app.Activity
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity

class d2_2
class g0_2
class j2
class m
class n_2
class t_2

class d_2 {
    interface b_2 {
        fun a(activity: Activity)
    }
}

class k2_2 {
    interface a_2 {
        fun a(state: d2_2, entry: j2)
    }
}

class k {
    companion object {
        fun b(entry: j2, adUnit: m, item: n_2, sdk: com.applovin.impl.sdk.k, activity: MaxDebuggerAdUnitDetailActivity) {
        }

        fun c(owner: k, sdk: com.applovin.impl.sdk.k, adUnit: m, item: n_2, state: d2_2, entry: j2) {
        }
    }
}
