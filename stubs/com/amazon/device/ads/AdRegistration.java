// Stand-in for Amazon Publisher Services' registration (outside code: ad SDK): the app id and the
// settings that the MAX engine makes at init.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    private static AdRegistration instance;
    private static String[] mraidVersions;
    private static MRAIDPolicy mraidPolicy;
    private static boolean geoLocation;
    private static boolean logging;
    private final String appId;

    private AdRegistration(String appId) { this.appId = appId; }

    public static synchronized AdRegistration getInstance(String appId, Context context) {
        if (instance == null) instance = new AdRegistration(appId);
        return instance;
    }

    public String getAppId() { return appId; }
    public static void setMRAIDSupportedVersions(String[] versions) { mraidVersions = versions; }
    public static void setMRAIDPolicy(MRAIDPolicy policy) { mraidPolicy = policy; }
    public static MRAIDPolicy getMRAIDPolicy() { return mraidPolicy; }
    public static void useGeoLocation(boolean enabled) { geoLocation = enabled; }
    public static void enableLogging(boolean enabled) { logging = enabled; }
}
