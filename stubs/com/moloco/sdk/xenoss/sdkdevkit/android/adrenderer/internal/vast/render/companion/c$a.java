// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion;

public class c$a {
    public static Object a(c companion, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c error) {
        return null;
    }
}
