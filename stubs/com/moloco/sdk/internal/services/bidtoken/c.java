// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.internal.services.bidtoken;

import http.RequestBuilder;

public class c {
    public static Object a(c service, RequestBuilder request) {
        return null;
    }
}
