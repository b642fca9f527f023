// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.internal.publisher.nativead.ui;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h;

public class c {
    public static Object a(h view, com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2.a_3.c event) {
        return null;
    }
}
