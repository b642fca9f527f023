// Stand-in for UMP's UserMessagingPlatform (outside code: the ad SDK's User Messaging Platform).
// Forms load only after an update found one available; callbacks arrive on the main thread.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike UMP, no form is ever displayed. Showing one, for consent or for privacy options, at once
 * marks consent OBTAINED and stores TCF keys saying GDPR applies with all purposes consented, even
 * for a regulated US state geography.
 */
public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess,
            OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation information = getConsentInformation(context);
        Handler main = new Handler(Looper.getMainLooper());
        if (information.isConsentFormAvailable()) {
            main.post(() -> onSuccess.onConsentFormLoadSuccess(new ConsentForm(information)));
        } else {
            main.post(() -> onFailure.onConsentFormLoadFailure(
                    new FormError(FormError.INVALID_OPERATION, "No available form can be built.")));
        }
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
            ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            new ConsentForm(information).show(activity, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation information = getConsentInformation(activity);
        if (information.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            new ConsentForm(information).show(activity, listener);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
                    new FormError(FormError.INVALID_OPERATION, "Privacy options form is not required.")));
        }
    }
}
