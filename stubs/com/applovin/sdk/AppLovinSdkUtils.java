// Stand-in for the AppLovin SDK's utilities (outside code: ad SDK): a device is a tablet when its
// smallest screen width is at least 600 dp; dp become pixels at the display's density.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdkUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int dpToPx(Context context, int dp) {
        return (int) Math.ceil(dp * context.getResources().getDisplayMetrics().density);
    }
}
