// Stand-in for the Pangle SDK's mediation test suite (outside code: ad SDK).
package com.bytedance.sdk.openadsdk.mtestsuite.api;

import android.content.Context;
import android.util.Log;

public final class PAGMTestSuite {
    public static void launchTestSuite(Context context) {
        Log.i("PAGMTestSuite", "test suite launched");
    }
}
