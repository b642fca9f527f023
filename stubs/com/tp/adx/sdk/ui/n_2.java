// Stand-in for TradPlus ADX's splash view under the name the app carried (outside code).
package com.tp.adx.sdk.ui;

import com.tp.adx.sdk.InnerSplashMgr;

public class n_2 {
    public boolean s;
    public Object p;
    public Runnable v;
    public InnerSplashMgr.JumpListener k;

    /** Shows the splash once its content is ready. */
    public static void b(n_2 splash) {
    }
}
