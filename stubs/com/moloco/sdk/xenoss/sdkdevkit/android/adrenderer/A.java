// Stand-in for Moloco SDK internals (outside code: ad SDK, obfuscated names), called only by dead kinds of app.ads.bridge.SwitchFunction: smallest bodies.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer;

import androidx.compose.ui.graphics.ImageBitmap;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public class A {
    public static Object a(ImageBitmap image, DrawScope scope) {
        return null;
    }
}
