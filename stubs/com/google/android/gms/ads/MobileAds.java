// Stand-in for the Google Mobile Ads SDK's entry point (outside code: ad SDK): initialisation, which
// reports the SDK ready on the main looper, the request configuration, and the ad inspector, which
// opens nothing and reports closing with no error.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("GoogleMobileAds", "initialize");
        StandInAds.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete(new InitializationStatus(Collections.singletonMap(
                        MobileAds.class.getName(), new AdapterStatus(AdapterStatus.State.READY, "Ready"))));
            }
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.i("GoogleMobileAds", "ad inspector opened");
        StandInAds.post(() -> listener.onAdInspectorClosed(null));
    }
}
