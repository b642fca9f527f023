/*
 * Turns consent outcomes into the answer to a Flutter call: a status is answered as success, an
 * error as a requestGdpr error, and a shown form is only logged.
 */
package app.guru.platform

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import listener.ConsentListener

/**
 * Answers "request_gdpr" with the consent outcome.
 */
internal class GdprResultListener(val result: MethodChannel.Result) : ConsentListener {
    override fun onConsentResult(status: Int) {
        result.success(status)
    }

    override fun onConsentError() {
        result.error("requestGdpr", "gdpr_error", null)
    }

    override fun onConsentImpression() {
        Log.d("PDC", "consent form shown")
    }
}
