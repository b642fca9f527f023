// Stand-in for TradPlus ADX's logger (outside code).
package com.tp.adx.sdk.util;

import android.util.Log;

public final class InnerLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }
}
