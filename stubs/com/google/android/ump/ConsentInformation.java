// Stand-in for UMP's ConsentInformation (outside code: the ad SDK's User Messaging Platform). The
// consent state is kept in the app's preferences. An update decides from the request's debug
// geography (EEA: consent required; regulated US state: privacy options only; elsewhere: not
// required); without one there is no consent server to ask here, so the update fails.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import androidx.preference.PreferenceManager;

/**
 * Unlike UMP, no consent server is ever asked. The state lives in private preferences named
 * ump_consent. Without a debug geography, every update fails with an internet error. With one set,
 * the consent status, form availability and privacy-options status are decided locally.
 */
public class ConsentInformation {
    private final SharedPreferences state;
    private final Context context;

    ConsentInformation(Context context) {
        this.context = context.getApplicationContext();
        state = context.getApplicationContext().getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public static class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        ConsentDebugSettings debug = params.getConsentDebugSettings();
        int geography = debug == null ? 0 : debug.getDebugGeography();
        Handler main = new Handler(Looper.getMainLooper());
        if (geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED) {
            main.post(() -> onFailure.onConsentInfoUpdateFailure(
                    new FormError(FormError.INTERNET_ERROR, "Consent server unreachable")));
            return;
        }
        boolean eea = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA;
        boolean usState = geography == ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_REGULATED_US_STATE;
        int status = !eea ? ConsentStatus.NOT_REQUIRED
                : getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        state.edit()
                .putInt("status", status)
                .putBoolean("form", eea || usState)
                .putString("privacy", (eea || usState ? PrivacyOptionsRequirementStatus.REQUIRED
                        : PrivacyOptionsRequirementStatus.NOT_REQUIRED).name())
                .apply();
        main.post(onSuccess::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return state.getInt("status", ConsentStatus.UNKNOWN);
    }

    void setConsentStatus(int status) {
        state.edit().putInt("status", status).apply();
    }

    public boolean isConsentFormAvailable() {
        return state.getBoolean("form", false);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }

    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.valueOf(
                state.getString("privacy", PrivacyOptionsRequirementStatus.UNKNOWN.name()));
    }

    /** Clears the consent state and the IAB TCF keys that a form stored. */
    public void reset() {
        state.edit().clear().apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("IABTCF_gdprApplies").remove("IABTCF_PurposeConsents").apply();
    }
}
