/*
 * Tests the platform data plugin over CHANNEL under Robolectric, with one group of methods per
 * test: age signals, the VM service uri, GDPR consent, the advertising id, time zones, screen
 * state and settings, notification channels and installed apps. Every test except the
 * consent-listener one calls launch first, then uses call, whose reply's value, code or details
 * the assertions read. System properties choose age-signal answers and the VM service uri and are
 * cleared in finally blocks; the ConsentManager test runs the main looper itself, without the Dart
 * side.
 */
package app.guru.platform

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.WindowManager
import com.google.android.ump.FormError
import dartside.DartSide
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import listener.ConsentGatheringCompleteListener
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlatformDataPluginTest {
    /**
     * A getter, so each read asks Robolectric for the current application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var dart: DartSide

    @Before
    fun setUp() {
        dart = DartSide(System.out)
    }

    private fun launch() = dart.launch()

    private fun call(method: String, args: Any? = null) = dart.call(CHANNEL, method, args)

    /**
     * Registers com.android.vending with the given longVersionCode in the shadow package manager;
     * version 1 is used below to turn age signals into an error.
     */
    private fun installPlayStore(version: Long) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.android.vending"
            longVersionCode = version
        })
    }

    @Test
    fun ageSignalsFromThePlayStoreServiceAndChosenScenarios() {
        launch()
        // Before this test installs a store package, the request answers user_status 4.
        assertEquals(4, (call("request_age_signals").value as Map<*, *>)["user_status"])
        // The property picks the answer while it is set; the finally clears it so later requests
        // and tests are unaffected.
        System.setProperty("agesignals.status", "SUPERVISED_APPROVAL_DENIED")
        try {
            val answer = call("request_age_signals").value as Map<*, *>
            assertEquals(listOf(3, null, null), listOf(answer["user_status"], answer["age_lower"], answer["install_id"]))
        } finally {
            System.clearProperty("agesignals.status")
        }
        installPlayStore(1)
        // With the store installed at version 1 the same request fails, with -6 in its error
        // details.
        assertEquals(-6, (call("request_age_signals").details as Map<*, *>)["error_code"])

        val supervised = call("test_request_age_signals", mapOf("scenario" to "SUPERVISED_DENIED")).value as Map<*, *>
        assertEquals("fake_install_id_denied", supervised["install_id"])
        // The approval date must lie at least 604,800,000 ms in the past, which is 7 × 86,400,000,
        // seven days.
        assertTrue(System.currentTimeMillis() - supervised["most_recent_approval_date"] as Long >= 604800000L)
        assertEquals(-3, (call("test_request_age_signals", mapOf("scenario" to "network_error")).details as Map<*, *>)["error_code"])
        // An unknown scenario name is refused with invalid_scenario rather than given a default
        // answer.
        assertEquals("invalid_scenario", call("test_request_age_signals", mapOf("scenario" to "teen")).code)
    }

    @Test
    fun observatoryUriIsTheVmServiceTheEngineStartedWith() {
        launch()
        // The reply's string form: a success whose value is null when the engine started without a
        // VM service uri.
        assertEquals("success null", call("get_observatory_uri").toString())
        // Launching again after setting the property gives an engine that reports the uri.
        System.setProperty("flutter.vmServiceUri", "http://127.0.0.1:40000/key=/")
        try {
            launch()
            assertEquals("http://127.0.0.1:40000/key=/", call("get_observatory_uri").value)
        } finally {
            System.clearProperty("flutter.vmServiceUri")
        }
    }

    @Test
    fun gdprConsentFlow() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "platformtest")
        launch()
        val testDevice = "130F6D6315FD239EE19CC77C4B829901"
        // Without test_device_id the request fails with code requestGdpr; with it, debug_geography
        // 1 answers 3.
        assertEquals("requestGdpr", call("request_gdpr", mapOf("debug_geography" to 1)).code)
        assertEquals(3, call("request_gdpr", mapOf("debug_geography" to 1, "test_device_id" to testDevice)).value)
        // After that request the consents read as an 11-character string of 1s.
        assertEquals("11111111111", call("get_purpose_consents").value)
        assertEquals(true, call("show_privacy_options_form").value)
        // Reset clears the stored consents, so the string turns empty and the privacy form can no
        // longer be shown.
        assertEquals(true, call("reset_gdpr").value)
        assertEquals("", call("get_purpose_consents").value)
        assertEquals("showPrivacyOptionsForm", call("show_privacy_options_form").code)
        // Other debug geographies give other answers: 3 answers 1 and 4 answers -100.
        assertEquals(1, call("request_gdpr", mapOf("debug_geography" to 3, "test_device_id" to testDevice)).value)
        assertEquals(-100, call("request_gdpr", mapOf("debug_geography" to 4, "test_device_id" to testDevice)).value)
    }

    @Test
    fun consentGatheringTellsItsListenerWhenItEndsOrFails() {
        // Collects each message passed to the listener, null when gathering ended without an
        // error.
        val errors = mutableListOf<String?>()
        val listener = object : ConsentGatheringCompleteListener {
            override fun consentGatheringComplete(error: FormError?) { errors += error?.message }
        }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "platformtest")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val manager = ConsentManager(activity)
        // The first gather, with debug geography 2 and the test device, is expected to end without
        // an error.
        manager.gather(ConsentRequest.Builder(activity).debugGeography(2).addDeviceIds(setOf("130F6D6315FD239EE19CC77C4B829901"))
            .withConsentGatheringCompleteListener(listener).build())
        // Runs queued main-looper work so the listener is called before the next gather starts.
        shadowOf(Looper.getMainLooper()).idle()
        // A second gather with no debug settings is expected to report the consent server as
        // unreachable.
        manager.gather(ConsentRequest.Builder(activity).withConsentGatheringCompleteListener(listener).build())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(null, "Consent server unreachable"), errors)
    }

    @Test
    fun googleAdIdIsOneIdPerDevice() {
        launch()
        val id = call("get_google_ad_id").value as String
        // 36 characters, the length of a hyphenated UUID string, and the same id on the second
        // call.
        assertEquals(36, id.length)
        assertEquals(id, call("get_google_ad_id").value)
    }

    @Test
    fun timeZonesComeFromTheSystem() {
        launch()
        // The default zone changes after launch, so the plugin must read it on each call.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        assertEquals("Asia/Tokyo", call("getLocalTimezone").value)
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"))
        assertEquals("Europe/Paris", call("getLocalTimezone").value)
        assertTrue((call("getAvailableTimezones").value as List<*>).containsAll(listOf("Asia/Tokyo", "America/New_York")))
    }

    @Test
    fun screenQueriesAndSettings() {
        launch()
        assertEquals(false, call("is_pad").value)
        assertEquals(false, call("is_cutout_screen").value)
        // With no cutout reported, each inset is 0.0 and the list of rects is empty.
        assertEquals(mapOf("top" to 0.0, "bottom" to 0.0, "left" to 0.0, "right" to 0.0), call("get_cutout_insets").value)
        assertEquals(emptyList<Any>(), call("get_cutout_bounding_rects").value)

        assertEquals(true, call("keep_screen_on", mapOf("on" to true)).value)
        // The flag is checked on the activity's window itself, not only through the plugin's
        // answer.
        assertTrue(dart.activity().window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(true, call("is_kept_screen_on").value)
        call("keep_screen_on", mapOf("on" to false))
        assertEquals(false, call("is_kept_screen_on").value)
        assertEquals("invalid_args", call("keep_screen_on").code)

        call("set_brightness", mapOf("brightness" to 0.25))
        assertEquals(0.25, call("get_brightness").value)
        // reset_brightness drops the app's own value and falls back to the system setting: 51 out
        // of 255 is 0.2.
        Settings.System.putInt(app.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 51)
        call("reset_brightness")
        assertEquals(0.2, call("get_brightness").value as Double, 1e-6)

        // Changing qualifiers to 900 by 1200 dp makes the same query answer true, so is_pad reads
        // the configuration on each call.
        RuntimeEnvironment.setQualifiers("w900dp-h1200dp")
        assertEquals(true, call("is_pad").value)
    }

    @Test
    fun notificationChannelsAndInstalledApps() {
        launch()
        // The given name and importance 4 are passed through to the created channel.
        assertEquals(true, call("create_notification_channel", mapOf("id" to "daily", "name" to "Daily deal", "importance" to 4)).value)
        val channel = app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel("daily")
        assertEquals("Daily deal" to 4, channel.name to channel.importance)
        // Without name and importance the call is refused.
        assertEquals("invalid_args", call("create_notification_channel", mapOf("id" to "x")).code)

        assertEquals(true, call("is_app_installed", mapOf("package_name" to app.packageName)).value)
        assertEquals(false, call("is_app_installed", mapOf("package_name" to "com.example.absent")).value)
        // An unknown method gets the notImplemented reply.
        assertEquals("notImplemented", call("no_such_method").toString())
    }

    companion object {
        const val CHANNEL = "app.guru.guru_platform_data"
    }
}
