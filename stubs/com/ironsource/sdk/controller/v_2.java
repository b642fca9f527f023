// Stand-in for ironSource SDK internals (outside code: ad SDK, obfuscated names), called only by a dead kind of app.ads.bridge.SwitchFunction: smallest body.
package com.ironsource.sdk.controller;

import com.ironsource.x8_2;

public class v_2 {
    public static Object c(v_2 controller, x8_2 event) {
        return null;
    }
}
