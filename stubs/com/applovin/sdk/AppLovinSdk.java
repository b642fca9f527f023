// Stand-in for the AppLovin MAX SDK's entry point (outside code: ad SDK): one instance per
// application, its settings, event service and mediation debugger.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinEventService eventService = new AppLovinEventService();
    public boolean mediationDebuggerShown;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public AppLovinEventService getEventService() {
        return eventService;
    }

    public void showMediationDebugger() {
        mediationDebuggerShown = true;
        Log.i("AppLovinSdk", "mediation debugger shown");
    }
}
