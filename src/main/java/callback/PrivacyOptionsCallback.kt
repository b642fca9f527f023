package callback

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import io.flutter.plugin.common.MethodChannel

/**
 * Answers "show_privacy_options_form" once the form is dismissed, or with the reason it could not
 * be shown.
 */
class PrivacyOptionsCallback(val result: MethodChannel.Result, val kind: Int) :
    ConsentForm.OnConsentFormDismissedListener {

    override fun onConsentFormDismissed(error: FormError?) {
        if (error != null) {
            result.error("showPrivacyOptionsForm", error.message, error.errorCode)
        } else {
            result.success(true)
        }
    }
}
