// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import plugins.PluginConfig;

public class b_2 {
    public static Object a(b_2 media, PluginConfig config) {
        return null;
    }
}
