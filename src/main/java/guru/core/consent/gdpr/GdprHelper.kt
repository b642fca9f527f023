/*
 * Runs a consent flow for a ConsentRequest. request refreshes the consent info. If a form is
 * available, loadForm loads it and either shows it, when consent is REQUIRED, or reports the
 * current status. After the shown form is dismissed, checkForm loads a form again and reports the
 * updated status. An error while updating or loading goes to onConsentError, and each successful
 * load stores its form in consentForm.
 */
package guru.core.consent.gdpr

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

@Keep
object GdprHelper {

    fun request(request: ConsentRequest) {
        // 获取用于为其请求用户同意的ConsentInformation对象
        val consentInformation = UserMessagingPlatform.getConsentInformation(request.activity)
        // 设置同意请求参数
        val params = request.params
        consentInformation.requestConsentInfoUpdate(request.activity, params, {
            // 用户的同意信息已成功更新。
            if (consentInformation.isConsentFormAvailable) {
                loadForm(request)
            } else {
                // 没有可用的同意表单
                request.listener?.onConsentResult(-100)
            }
        }) {
            // 在更新用户同意信息时处理错误。
            request.listener?.onConsentError()
        }
    }

    /** 加载同意表单，需要时显示。  */
    private fun loadForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(request.activity, { form ->
            consentForm = form
            val consentInformation =
                UserMessagingPlatform.getConsentInformation(request.activity)
            if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                // The impression callback fires before show, so it is reported even if showing
                // fails.
                request.listener?.onConsentImpression()
                // The dismissal callback's error argument is not checked. checkForm always reloads
                // the form and reports whatever status the SDK now holds.
                form.show(request.activity) {
                    checkForm(request)
                }
            } else {
                // Consent has been gathered.
                request.listener?.onConsentResult(consentInformation.consentStatus)
                grantConsent(request.activity)
            }
        }) {
            // Handle the error.
            request.listener?.onConsentError()
        }
    }

    fun reset(activity: Activity) {
        // Resets the SDK's stored consent state for the app, so the next request refreshes consent
        // info again.
        UserMessagingPlatform.getConsentInformation(activity).reset()
    }

    /** 最近加载的同意表单。 */
    var consentForm: ConsentForm? = null
        set(consentForm) {
            field = consentForm
        }

    private fun checkForm(request: ConsentRequest) {
        UserMessagingPlatform.loadConsentForm(request.activity, { form ->
            consentForm = form
            val consentInformation =
                UserMessagingPlatform.getConsentInformation(request.activity)
            // Consent has been gathered.
            request.listener?.onConsentResult(consentInformation.consentStatus)
            grantConsent(request.activity)
        }) {
            // Handle the error.
            request.listener?.onConsentError()
        }
    }

    private fun grantConsent(context: Context) {
    }

    private fun revokeConsent() {
    }
}
