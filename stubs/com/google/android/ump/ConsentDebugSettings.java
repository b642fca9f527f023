// Stand-in for UMP's ConsentDebugSettings (outside code: the ad SDK's User Messaging Platform).
// As in the SDK, the debug geography applies only on a test device: one whose hashed id (MD5 of
// ANDROID_ID, upper-case hex) was added.
package com.google.android.ump;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class ConsentDebugSettings {
    private final int debugGeography;

    ConsentDebugSettings(int debugGeography) {
        this.debugGeography = debugGeography;
    }

    int getDebugGeography() {
        return debugGeography;
    }

    public static class DebugGeography {
        public static final int DEBUG_GEOGRAPHY_DISABLED = 0;
        public static final int DEBUG_GEOGRAPHY_EEA = 1;
        public static final int DEBUG_GEOGRAPHY_NOT_EEA = 2;
        public static final int DEBUG_GEOGRAPHY_REGULATED_US_STATE = 3;
        public static final int DEBUG_GEOGRAPHY_OTHER = 4;
    }

    public static class Builder {
        private final Context context;
        private final Set<String> testDeviceIds = new HashSet<>();
        private int debugGeography;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceIds.add(hashedId);
            return this;
        }

        public ConsentDebugSettings build() {
            String deviceId = hashedDeviceId(context);
            // Only a hashed id added through addTestDeviceHashedId keeps the chosen geography
            // here, so an emulator that was not added gets it disabled in this stub, unlike UMP,
            // which treats emulators as test devices without listing them.
            if (testDeviceIds.contains(deviceId)) {
                return new ConsentDebugSettings(debugGeography);
            }
            Log.i("UserMessagingPlatform", "Use new ConsentDebugSettings.Builder().addTestDeviceHashedId(\""
                    + deviceId + "\") to set this as a debug device.");
            return new ConsentDebugSettings(DebugGeography.DEBUG_GEOGRAPHY_DISABLED);
        }

        @SuppressLint("HardwareIds")
        static String hashedDeviceId(Context context) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                byte[] md5 = MessageDigest.getInstance("MD5").digest((androidId == null ? "" : androidId).getBytes());
                return String.format(Locale.US, "%032X", new BigInteger(1, md5));
            } catch (Exception e) {
                return "";
            }
        }
    }
}
