// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.internal.publisher;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c;

public class m {
    public static Object a(m publisher, c event) {
        return null;
    }
}
