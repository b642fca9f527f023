// Stand-in for the AppLovin MAX SDK's entry point (outside code: ad SDK): one instance per
// application, its settings, event service and mediation debugger; initialize answers on the main
// looper.
package com.applovin.sdk;

import android.content.Context;
import adsim.AdSimulation;
import android.util.Log;

public final class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinEventService eventService = new AppLovinEventService();
    public boolean mediationDebuggerShown;
    private AppLovinSdkInitializationConfiguration initializationConfiguration;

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

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        initializationConfiguration = configuration;
        AdSimulation.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /**
     * True once initialize is called, before its listener runs, unlike the SDK.
     */
    public boolean isInitialized() {
        return initializationConfiguration != null;
    }

    public AppLovinSdkInitializationConfiguration getInitializationConfiguration() {
        return initializationConfiguration;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * Only flags and logs; the SDK opens its debugger screen.
     */
    public void showMediationDebugger() {
        mediationDebuggerShown = true;
        Log.i("AppLovinSdk", "mediation debugger shown");
    }
}
