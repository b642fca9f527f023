// Stand-in for ironSource's integration helper (outside code: ad SDK): there are no network
// adapters to check, so it only logs.
package com.ironsource.mediationsdk.integration;

import android.content.Context;
import android.util.Log;

public final class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Context context) {
        Log.i("IntegrationHelper", "LevelPlay stand-in for " + context.getPackageName() + ": no adapters to verify");
    }
}
