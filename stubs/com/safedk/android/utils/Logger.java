// Stand-in for the SafeDK ad-quality SDK logger (outside code).
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
