/*
 * Holds one activity, the UMP consent request parameters and two optional listeners. Builder
 * collects the under-age tag, an optional debug geography, hashed test device ids and the
 * listeners, and build() turns them into ConsentRequestParameters. Debug settings are attached
 * only when a geography or at least one test id was given.
 */
package guru.core.consent.gdpr

import android.app.Activity
import androidx.annotation.Keep
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import listener.ConsentGatheringCompleteListener
import listener.ConsentListener

/**
 * 同意书请求和UI配置。
 */
@Keep
class ConsentRequest(
    val activity: Activity,
    val params: ConsentRequestParameters,  // 用户同意表单的请求参数
    val listener: ConsentListener?,  // 用户同意状态的监听器
    consentGatheringCompleteListener: ConsentGatheringCompleteListener?
) {

    // 保存构造参数中的监听器
    val consentGatheringCompleteListener: ConsentGatheringCompleteListener? = consentGatheringCompleteListener

    /**
     * equals, hashCode, toString, component1 and copy look only at the activity. Two builders with
     * different ids or listeners compare equal, and copy returns a new builder with default
     * settings.
     */
    @Keep
    class Builder(val activity: Activity) {
        /**
         * A set, so repeated ids are kept once. addDeviceIds adds to earlier calls rather than
         * replacing them.
         */
        private var testDeviceIds: HashSet<String> = HashSet()
        private var debugGeography: Int? = null
        private var tagForUnderAgeOfConsent = false
        private var consentListener: ConsentListener? = null
        private var consentGatheringCompleteListener: ConsentGatheringCompleteListener? = null

        /**
         * 添加用于[ConsentDebugSettings.addTestDeviceHashedId]的测试设备。
         */
        fun addDeviceIds(ids: Set<String>) = apply {
            this.testDeviceIds.addAll(ids)
        }

        fun getDebugGeography(): Int? {
            return debugGeography
        }

        /**
         * Returns Unit, so it cannot be chained. debugGeography wraps it for chaining.
         */
        fun setDebugGeography(debugGeography: Int?) {
            this.debugGeography = debugGeography
        }

        /**
         * 使用位置对测试设备进行地理位置定位。
         */
        fun debugGeography(geography: Int?) = apply {
            setDebugGeography(geography)
        }

        /**
         * 将其设置为 `true` 以指示用户没有达到同意年龄。默认为 `false`。
         */
        fun tagForUnderAgeOfConsent(enabled: Boolean) = apply {
            tagForUnderAgeOfConsent = enabled
        }

        /** 您要侦听以获取用户同意信息的监听器。 */
        fun withListener(listener: ConsentListener) = apply {
            this.consentListener = listener
        }

        fun withConsentGatheringCompleteListener(listener: ConsentGatheringCompleteListener) = apply {
            this.consentGatheringCompleteListener = listener
        }

        /** 建立 [ConsentRequest] request。  */
        fun build(): ConsentRequest {
            val builder = ConsentRequestParameters.Builder()
            builder.setTagForUnderAgeOfConsent(tagForUnderAgeOfConsent)
            // For example, no geography and ids {"x"} still create debug settings that carry the
            // one test id, while the geography stays at the SDK default. No geography and no ids
            // add no debug settings at all.
            if (debugGeography != null || testDeviceIds.isNotEmpty()) {
                val debugSettingsBuilder = ConsentDebugSettings.Builder(activity)
                val geography = getDebugGeography()
                if (geography != null) {
                    debugSettingsBuilder.setDebugGeography(geography)
                }
                for (testDeviceId in testDeviceIds) {
                    debugSettingsBuilder.addTestDeviceHashedId(testDeviceId)
                }
                builder.setConsentDebugSettings(debugSettingsBuilder.build())
            }
            val params = builder.build()
            // Listeners that were never set are passed on as null, and callers invoke them
            // null-safely.
            return ConsentRequest(activity, params, consentListener, consentGatheringCompleteListener)
        }

        operator fun component1(): Activity {
            return activity
        }

        fun copy(activity: Activity = this.activity): Builder {
            return Builder(activity)
        }

        override fun toString(): String {
            return "Builder(activity=$activity)"
        }

        override fun hashCode(): Int {
            return activity.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Builder) return false
            if (activity != other.activity) return false
            return true
        }
    }
}
