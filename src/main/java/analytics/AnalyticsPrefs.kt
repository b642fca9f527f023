/*
 * Holds analytics counters, identifiers, network settings and session data as typed properties,
 * each delegated to a stored preference with a string key and a default value. One shared instance
 * is handed out through getInstance. Foreground time builds up through addForegroundTime, which
 * reads the stored total and writes back the sum, while setTotalDurationFgEvent writes the same
 * key directly.
 */
package analytics

import android.content.Context

class AnalyticsPrefs(context: Context) : AnalyticsStore(context) {

    companion object {
        @Volatile
        private var instance: AnalyticsPrefs? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * synchronized keeps two threads that both saw null from building two instances. Only the
         * first caller's context is used.
         */
        fun getInstance(context: Context): AnalyticsPrefs =
            instance ?: synchronized(this) {
                instance ?: AnalyticsPrefs(context).also { instance = it }
            }
    }

    var isFirstOpen: Boolean? by preference(Boolean::class, "is_first_open", false)

    var eventCountAll: Int? by preference(Int::class, "event_count_all", 0)

    var eventCountDeleted: Int? by preference(Int::class, "event_count_deleted", 0)

    var eventCountUploaded: Int? by preference(Int::class, "event_count_uploaded", 0)

    var uploadEventBaseUrl: String? by preference(String::class, "update_event_base_url", "")

    var totalDurationFgEvent: Long? by preference(Long::class, "total_duration_fg_event", 0L)
    /**
     * Writes the same key as the delegated property above, but through the editor with commit,
     * which saves synchronously; preferences!! throws if preferences is null.
     */
    fun setTotalDurationFgEvent(value: Long) {
        preferences!!.edit().putLong("total_duration_fg_event", value).commit()
    }

    /**
     * A null stored total counts as zero, so adding 500 to null stores 500.
     */
    fun addForegroundTime(elapsed: Long) {
        totalDurationFgEvent = (totalDurationFgEvent ?: 0L) + elapsed
    }

    var hostAddressJson: String? by preference(String::class, "host_address", "")

    var uploadIpAddressList: String? by preference(String::class, "upload_ip_address", "")

    var useCompositeDns: Boolean? by preference(Boolean::class, "use_composite_dns", false)

    var dnsMode: Int? by preference(Int::class, "dns_mode", 0)

    var firebaseId: String? by preference(String::class, "firebase_id", "")

    var userId: String? by preference(String::class, "user_id", "")

    var adjustId: String? by preference(String::class, "adjust_id", "")

    var appsflyerId: String? by preference(String::class, "appsflyer_id", "")

    var deviceId: String? by preference(String::class, "device_id", "")

    var adId: String? by preference(String::class, "ad_id", "")

    var sessionDate: String? by preference(String::class, "session_date", "")

    var sessionCount: Int? by preference(Int::class, "session_count", 0)

    var guruSdkVersion: String? by preference(String::class, "guru_sdk_version", "")
}
