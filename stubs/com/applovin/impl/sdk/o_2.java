// Stand-in for the AppLovin SDK's logger (outside code: ad SDK, obfuscated name).
package com.applovin.impl.sdk;

import android.util.Log;

public class o_2 {
    public void a(String tag, String message) {
        Log.i(tag, message);
    }
}
