// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import plugins.PluginConfig;

public class d_2 {
    public static Object a(d_2 media, PluginConfig config) {
        return null;
    }
}
