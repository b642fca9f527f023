/*
 * Drives the analytics engine end to end through the Dart method channel under Robolectric,
 * against a CollectServer whose received list the tests inspect. Analytics is one process-wide
 * object: its server is built once on first use, and start launches the Dart side, installs a
 * WorkManager that runs work synchronously, then sends initialize with config, whose baseUrl is
 * that server's url. Each test sets the network through the ConnectivityManager the uploader
 * holds, logs events over the channel, then polls with waitFor until the server, the Event table
 * and the messages Dart received show the expected result.
 */
package analytics.engine

import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import collect.CollectServer
import dartside.DartSide
import events.EventEntity
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import qi.EventLogger
import java.util.concurrent.Callable

/** The analytics client of the whole test run: the first initialize fixes its server. */
object Analytics {
    /**
     * Tries check up to 100 times, sleeping 50 ms and letting the Dart side run between tries, so
     * a condition has about five seconds to become true; false means it never did.
     */
    fun waitFor(dart: DartSide, check: () -> Boolean): Boolean {
        for (i in 0 until 100) if (check()) return true else { Thread.sleep(50); dart.idle() }
        return false
    }

    val server by lazy { CollectServer(0) }
    /**
     * A getter, so each read builds a new map with the current server url; the 3600-second periods
     * are far longer than any wait in these tests, and eventExpiredInDays 7 is the limit the
     * expiry test goes past.
     */
    val config get() = mapOf("batchLimit" to 2, "uploadPeriodInSeconds" to 3600, "delayedInSeconds" to 3600,
        "eventExpiredInDays" to 7, "xAppId" to "app-1", "guruSdkVersion" to "3.1.0", "baseUrl" to server.url())

    fun start(dart: DartSide) {
        dart.launch()
        // SynchronousExecutor makes WorkManager run enqueued work on the calling thread, so no
        // test waits on a worker thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication(),
            Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        dart.call("flutter.guru.guru_analytics_flutter", "initialize", config)
        dart.idle()
    }

    /**
     * Runs the query on EventRecorder.ioExecutor, the same executor the expiry test inserts
     * through, and blocks on get for the rows.
     */
    fun stored(name: String): List<EventEntity> = EventRecorder.ioExecutor.submit(Callable {
        GuruAnalyticsDatabase.instance!!.eventDao().query("SELECT * FROM `Event` WHERE `eventName` = ?", name)
    }).get()
}

@RunWith(RobolectricTestRunner::class)
class EventEngineTest {
    private val dart = DartSide(System.out)
    private val server = Analytics.server
    private fun log(name: String, priority: Int = 10) =
        dart.call("flutter.guru.guru_analytics_flutter", "logEvent", mapOf("eventName" to name, "priority" to priority))

    private fun network(vararg transports: Int) {
        // The cast and the !! need initialize to have built the engine and its uploader, which
        // start in @Before does.
        val manager = (EventLogger.engineLazy.value as PeriodicUploader).uploader!!.stateLazy.value.connectivityManager.value
        val caps = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(caps).addTransportType(it) }
        // With no transports the capabilities also lack INTERNET, so network() with no arguments
        // means offline.
        if (transports.isNotEmpty()) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Sets the capabilities of the active network on the Robolectric shadow, where the
        // uploader's manager reads them.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }

    /**
     * True once any JSON object the server received has a name field equal to the given event
     * name.
     */
    private fun sent(name: String) = server.received.any { it.get("name").asString == name }

    private fun waitFor(check: () -> Boolean) = Analytics.waitFor(dart, check)

    @Before
    fun start() {
        Analytics.start(dart)
        // Reset before each test because the server is shared by the whole run and a test that
        // sets unavailable may stop before clearing it.
        server.unavailable = false
    }

    @Test
    fun forcedUploadSendsBatchesAndDeletesWhatWasAccepted() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        log("up_first")
        log("up_second")
        log("up_now", 0)
        // Each event must both have reached the server and be gone from the Event table.
        assertTrue(waitFor { listOf("up_first", "up_second", "up_now").all { sent(it) && Analytics.stored(it).isEmpty() } })
        assertTrue(waitFor { dart.received.any { it.contains("\"code\": 9") && it.contains("up_now") } })
    }

    @Test
    fun nothingIsSentWhileUploadIsOffOrOfflineOrRefused() {
        network(NetworkCapabilities.TRANSPORT_WIFI)
        // Three reasons not to send are set up in turn: upload turned off, then no network, then
        // the server refusing while on cellular.
        dart.call("flutter.guru.guru_analytics_flutter", "setEnableUpload", mapOf("enabledUpload" to false))
        log("off_upload", 0)
        network()
        dart.call("flutter.guru.guru_analytics_flutter", "setEnableUpload", mapOf("enabledUpload" to true))
        log("off_network", 0)
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        server.unavailable = true
        log("off_server", 0)
        // After code 10 reaches Dart the test sleeps 300 ms more, so a late upload would have time
        // to show before the negative check.
        assertTrue(waitFor { dart.received.any { it.contains("\"code\": 10") } })
        Thread.sleep(300)
        assertFalse(sent("off_upload") || sent("off_network") || sent("off_server"))
        // The refused event is still stored, once, for the next attempt.
        assertEquals(1, Analytics.stored("off_server").size)
        server.unavailable = false
        // A new event logged once the server is back is expected to go out together with all three
        // held events.
        log("off_retry", 0)
        assertTrue(waitFor { sent("off_upload") && sent("off_network") && sent("off_server") && sent("off_retry") })
    }

    @Test
    fun expiredEventsAreDeletedUnsent() {
        network(NetworkCapabilities.TRANSPORT_ETHERNET)
        // 8 days of 86,400,000 ms each, one day past eventExpiredInDays 7 in config.
        val old = System.currentTimeMillis() - 8 * 86_400_000L
        EventRecorder.ioExecutor.submit(Callable {
            // Inserted straight into the database, not through logEvent, so old can be given as
            // its time.
            GuruAnalyticsDatabase.instance!!.eventDao().insert(EventEntity("old-1", "s", "{}", "", 10, 0, old, "too_old"))
        }).get()
        log("fresh", 0)
        assertTrue(waitFor { sent("fresh") })
        // The old row must be gone from the table and also never have reached the server.
        assertTrue(Analytics.stored("too_old").isEmpty())
        assertFalse(sent("too_old"))
        assertTrue(waitFor { dart.received.any { it.contains("\"code\": 8") } })
    }
}
