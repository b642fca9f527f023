// Stand-in for UMP's ConsentForm (outside code: the ad SDK's User Messaging Platform). Showing the
// form gathers the consent: once dismissed, the status is OBTAINED and, as a TCF consent tool does,
// the outcome is stored under the IAB TCF keys of the default preferences (GDPR applies, every
// purpose consented).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.preference.PreferenceManager;

public class ConsentForm {
    private final ConsentInformation information;

    ConsentForm(ConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        information.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", "11111111111")
                .apply();
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
