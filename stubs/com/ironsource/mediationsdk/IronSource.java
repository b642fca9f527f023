// Stand-in for the ironSource SDK's entry point (outside code: ad SDK): its test suite.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.util.Log;

public final class IronSource {
    public static void launchTestSuite(Context context) {
        Log.i("IronSource", "test suite launched");
    }
}
