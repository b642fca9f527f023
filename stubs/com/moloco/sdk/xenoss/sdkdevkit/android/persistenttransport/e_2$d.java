// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport;

import http.RequestBuilder;

public class e_2$d {
    public static Object a(String url, RequestBuilder request) {
        return null;
    }
}
