// Stand-in for ironSource SDK internals (outside code: ad SDK, obfuscated names), called only by a dead kind of app.ads.bridge.SwitchFunction: smallest body.
package com.ironsource;

public class x8_2 {
}
