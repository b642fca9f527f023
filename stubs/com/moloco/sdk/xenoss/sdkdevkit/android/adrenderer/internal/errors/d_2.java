// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors;

public class d_2 {
}
