// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which needs Google Play
// services here: a per-install app instance id and the consent settings, kept in preferences.
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;
import java.util.UUID;

/**
 * Nothing reaches Firebase here: the app instance id is a random UUID kept in local preferences,
 * and setConsent only records each value there.
 */
public final class FirebaseAnalytics {
    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_PERSONALIZATION, AD_USER_DATA }

    public enum ConsentStatus { GRANTED, DENIED }

    private static FirebaseAnalytics instance;
    private final SharedPreferences prefs;

    private FirebaseAnalytics(Context context) {
        prefs = context.getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics(context.getApplicationContext());
        return instance;
    }

    public Task<String> getAppInstanceId() {
        String id = prefs.getString("app_instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("app_instance_id", id).apply();
        }
        return Tasks.forResult(id);
    }

    public void setConsent(Map<ConsentType, ConsentStatus> consent) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<ConsentType, ConsentStatus> e : consent.entrySet()) {
            editor.putString("consent_" + e.getKey().name(), e.getValue().name());
        }
        editor.apply();
    }
}
