/*
 * Tests the analytics plugin's channel methods, one group per test, each starting from
 * Analytics.start and a second initialize with the same config, which must also answer true.
 * Logged events are read back from the Event table with Analytics.stored, and their JSON shows the
 * parameters, ids, user properties and screen that went with them. Other tests read WorkManager's
 * unique work, the plugin's preferences and its statistic, audit and app-instance-id answers.
 */
package guru.analytics.flutter

import analytics.AnalyticsPrefs
import analytics.engine.Analytics
import org.robolectric.RuntimeEnvironment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import dartside.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuruAnalyticsPluginTest {
    private val dart = DartSide(System.out)
    private fun call(method: String, args: Any? = null) = dart.call("flutter.guru.guru_analytics_flutter", method, args)

    @Before
    fun initialize() {
        Analytics.start(dart)
        // start has already sent initialize once; initializing again must still answer true.
        assertEquals(true, call("initialize", Analytics.config).value)
    }

    private fun stored(name: String) = Analytics.stored(name)

    @Test
    fun initializeSchedulesUploadsAndReportsToDart() {
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("AnalyticsUploader").get()
        // single() also fails if initializing twice had left a second entry for the unique work.
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
        assertTrue(dart.received.any { it.contains("eventCallback") && it.contains("\"code\": 7") && it.contains("40m") })
        // The guruSdkVersion from config is kept in AnalyticsPrefs.
        assertEquals("3.1.0", AnalyticsPrefs.getInstance(RuntimeEnvironment.getApplication()).guruSdkVersion)
        assertEquals(true, call("setEnableUpload", mapOf("enabledUpload" to false)).value)
        // An empty map is accepted too, so enabledUpload may be left out.
        assertEquals(true, call("setEnableUpload", mapOf<String, Any>()).value)
    }

    @Test
    fun logEventRecordsValidEventsAndRefusesInvalidNames() {
        val params = mapOf("score" to 3, "ratio" to 0.5, "who" to "me", "flag" to true)
        assertEquals(true, call("logEvent", mapOf("eventName" to "level_end", "parameters" to params, "priority" to 5)).value)
        val event = stored("level_end").single()
        assertEquals(5, event.priority)
        // Integers are stored under valueLong and doubles under valueDouble, while the boolean
        // flag does not appear in the JSON at all.
        assertTrue(event.json, event.json.contains("\"score\":{\"valueLong\":3}") && event.json.contains("\"valueDouble\":0.5"))
        assertFalse(event.json.contains("flag"))
        // A name starting with a digit and one with a hyphen are refused; with no eventName at all
        // the code is PROPERTY_ERROR.
        assertEquals("error", call("logEvent", mapOf("eventName" to "1st_level")).kind)
        assertEquals("error", call("logEvent", mapOf("eventName" to "bad-name")).kind)
        assertEquals("PROPERTY_ERROR", call("logEvent", mapOf("priority" to 1)).code)
        // A refused event is never written to the table.
        assertTrue(stored("1st_level").isEmpty())
    }

    @Test
    fun idsPropertiesAndScreenGoWithTheNextEvent() {
        // Each setter takes its own key, and the values are key-7, so the JSON check below can
        // tell each id apart.
        for ((method, key) in listOf("setUid" to "userId", "setDeviceId" to "deviceId", "setAdId" to "adId",
            "setFirebaseId" to "firebaseId", "setAdjustId" to "adjustId", "setAppsflyerId" to "appsflyerId")) {
            assertEquals(true, call(method, mapOf(key to "$key-7")).value)
        }
        assertEquals(true, call("setUserProperty", mapOf("name" to "level", "value" to "12")).value)
        assertEquals("PROPERTY_ERROR", call("setUserProperty", mapOf("name" to "level")).code)
        // A property name containing a space is refused.
        assertEquals("error", call("setUserProperty", mapOf("name" to "bad name", "value" to "1")).kind)
        call("setScreen", mapOf("screen" to "daily"))
        call("setConsents", mapOf("ad_storage" to true))
        call("logEvent", mapOf("eventName" to "after_ids"))
        val json = stored("after_ids").single().json
        // Each id, the level property and the screen must be in the JSON of the event logged after
        // them.
        for (id in listOf("\"uid\":\"userId-7\"", "\"deviceId\":\"deviceId-7\"", "\"adId\":\"adId-7\"", "\"firebaseId\":\"firebaseId-7\"",
            "\"adjustId\":\"adjustId-7\"", "\"appsflyerId\":\"appsflyerId-7\"", "\"level\":\"12\"", "\"valueString\":\"daily\"")) {
            assertTrue("$id in $json", json.contains(id))
        }
        // The uid is also kept in AnalyticsPrefs as userId.
        assertEquals("userId-7", AnalyticsPrefs.getInstance(RuntimeEnvironment.getApplication()).userId)
    }

    @Test
    fun statisticsAuditAndAppInstanceIdReflectWhatWasLogged() {
        @Suppress("UNCHECKED_CAST")
        fun logged() = (call("getStatistic").value as Map<String, Any?>)["logged"] as Int
        // Counted from before, since events logged earlier in the same process may already be in
        // the count.
        val before = logged()
        call("logEvent", mapOf("eventName" to "stat_one"))
        call("logEvent", mapOf("eventName" to "stat_two"))
        assertEquals(before + 2, logged())
        val audit = call("getAuditSnapshot").value as String
        // The audit JSON carries the same logged count and a stored field.
        assertTrue(audit, audit.contains("\"logged\":${before + 2}") && audit.contains("\"stored\":"))
        val id = call("getAppInstanceId").value as String
        // Two calls answer the same 32-character id, so it is kept rather than made per call.
        assertEquals(32, id.length)
        assertEquals(id, call("getAppInstanceId").value)
    }
}
