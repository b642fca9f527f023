// Stand-in for the AppLovin SDK's consent flow internal (outside code: ad SDK, obfuscated name), called
// only by a dead path of ads.bridge.DelegatingCallback: smallest body.
package com.applovin.impl.privacy.cmp

import com.applovin.impl.g0_2
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

class a_2 {
    class a_3

    companion object {
        fun e(owner: a_2, state: a_3, error: FormError, type: g0_2, form: ConsentForm) {
        }
    }
}
