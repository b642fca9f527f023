// Stand-in for the Google Mobile Ads SDK's entry point (outside code: ad SDK): the ad inspector,
// which reports closing with no error.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        listener.onAdInspectorClosed(null);
    }
}
