/*
 * Wraps the User Messaging Platform consent state for one activity. The two properties read the
 * current state on each access. gather asks for a consent info update, then loads and shows the
 * consent form only if the SDK says one is required. Both the success path and the failure path
 * end in the request's optional completion listener.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * 用户同意管理器.
 */
@Keep
class ConsentManager(private val activity: Activity) {
    /**
     * Fetched once per manager, and the activity passed here is also the one gather uses.
     */
    private val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(activity)

    /** 此用户的状态是否可以请求广告。  */
    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /** 对于没有其他选择的用户，是否必须显示隐私选项表单 */
    val isPrivacyOptionsRequired: Boolean
        get() = (consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)

    /**
     * 使用
     * [ConsentInformation.requestConsentInfoUpdate] 请求用户的最新同意信息的。
     */
    fun gather(consentRequest: ConsentRequest) {
        val params: ConsentRequestParameters = consentRequest.params
        // If the update fails, the listener gets the request error. Otherwise it gets the form
        // callback's error, which is null when no error occurred.
        consentInformation.requestConsentInfoUpdate(activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                    activity
                ) {
                    consentRequest.consentGatheringCompleteListener?.consentGatheringComplete(it)
                }
            }
        ) {
            consentRequest.consentGatheringCompleteListener?.consentGatheringComplete(it)
        }
    }

    /** 显示隐私选项表单。  */
    fun showPrivacyOptionsForm(
        activity: Activity,
        onConsentFormDismissedListener: ConsentForm.OnConsentFormDismissedListener
    ) {
        // Uses the activity argument, not the activity this manager was built with.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener)
    }
}
