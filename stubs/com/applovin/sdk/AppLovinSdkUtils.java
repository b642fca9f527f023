// Stand-in for the AppLovin SDK's utilities (outside code: ad SDK): a device is a tablet when its
// smallest screen width is at least 600 dp.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
