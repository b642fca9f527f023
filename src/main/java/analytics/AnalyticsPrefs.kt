package analytics

import android.content.Context

class AnalyticsPrefs(context: Context) : AnalyticsStore(context) {

    companion object {
        /**
         * Volatile lets threads that read instance outside the lock see the fully published value.
         */
        @Volatile
        private var instance: AnalyticsPrefs? = null

        fun getInstance(context: Context): AnalyticsPrefs =
            instance ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // building two instances. Only the first caller's context is used; later contexts
                // are ignored.
                instance ?: AnalyticsPrefs(context).also { instance = it }
            }
    }

    val isFirstOpen: Boolean? by preference(Boolean::class, "is_first_open", false)

    val eventCountAll: Int? by preference(Int::class, "event_count_all", 0)

    val eventCountDeleted: Int? by preference(Int::class, "event_count_deleted", 0)

    val eventCountUploaded: Int? by preference(Int::class, "event_count_uploaded", 0)

    val uploadEventBaseUrl: String? by preference(String::class, "update_event_base_url", "")

    val totalDurationFgEvent: Long? by preference(Long::class, "total_duration_fg_event", 0L)
    fun setTotalDurationFgEvent(value: Long) {
        // commit() writes synchronously and blocks the caller. The key must stay identical to
        // totalDurationFgEvent's.
        preferences!!.edit().putLong("total_duration_fg_event", value).commit()
    }

    val hostAddressJson: String? by preference(String::class, "host_address", "")

    val uploadIpAddressList: String? by preference(String::class, "upload_ip_address", "")

    val useCompositeDns: Boolean? by preference(Boolean::class, "use_composite_dns", false)

    val dnsMode: Int? by preference(Int::class, "dns_mode", 0)

    val firebaseId: String? by preference(String::class, "firebase_id", "")

    val userId: String? by preference(String::class, "user_id", "")

    val adjustId: String? by preference(String::class, "adjust_id", "")

    val appsflyerId: String? by preference(String::class, "appsflyer_id", "")

    val deviceId: String? by preference(String::class, "device_id", "")

    val adId: String? by preference(String::class, "ad_id", "")

    val sessionDate: String? by preference(String::class, "session_date", "")

    val sessionCount: Int? by preference(Int::class, "session_count", 0)

    val guruSdkVersion: String? by preference(String::class, "guru_sdk_version", "")
}
