// Stand-in for TradPlus ADX's ad activity, with the member names the app carried (outside code).
package com.tp.adx.sdk.ui;

import android.app.Activity;
import com.tp.adx.sdk.event.InnerSendEventMessage;

public class InnerActivity extends Activity {
    public static boolean j0;
    public InnerSendEventMessage e;
    public Object e0;
    public Object f0;
    public Object S;

    /** Handles a jump to the given URL. */
    public void c(String url) {
    }

    /** Closes the ad. */
    public void d() {
        finish();
    }
}
