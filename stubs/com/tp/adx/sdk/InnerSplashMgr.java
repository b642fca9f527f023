// Stand-in for TradPlus ADX's splash manager, with the member names the app carried (outside code).
package com.tp.adx.sdk;

import android.content.Context;
import com.tp.adx.sdk.event.InnerSendEventMessage;

public class InnerSplashMgr {
    public int m;
    public InnerSendEventMessage n;
    public Bid o;

    /** Opens the splash ad's landing URL. */
    public static void a(InnerSplashMgr manager, Context context, String url, boolean clicked) {
    }

    public static class Bid {
        public float price;

        public float getPrice() {
            return price;
        }
    }

    /** The splash view's jump listener, bound to its manager. */
    public static class JumpListener {
        public InnerSplashMgr this$0;
    }
}
