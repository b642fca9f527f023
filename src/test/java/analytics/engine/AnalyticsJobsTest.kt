/*
 * Starts the analytics engine against the collect server held by Analytics and checks what reaches
 * that server. The tests cover events sent by WorkManager workers, engagement time logged when the
 * app goes to the background, zipped log files, and the DNS resolvers with their fallbacks. Before
 * each test the engine's connectivity manager is told that the active network has Wi-Fi and
 * internet. waitFor hands a check to Analytics, which waits on the Dart side until the check on
 * the received events holds.
 */
package analytics.engine

import analytics.AnalyticsPrefs
import app.logging.FileLogTree
import android.app.Activity
import android.app.Application
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.work.WorkInfo
import collect.CollectServer
import dartside.DartSide
import dns.CompositeDns
import dns.DohDns
import dns.FallbackDns
import dns.GoogleDns
import dns.StaticHostDns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import qi.EventLogger
import java.net.InetAddress
import java.time.Duration
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class AnalyticsJobsTest {
    /**
     * A Dart side whose output is printed to standard output.
     */
    private val dart = DartSide(System.out)
    private val server = Analytics.server
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * True when any received event has this name and its JSON text passes the check, which accepts
     * all by default.
     */
    private fun sent(name: String, check: (String) -> Boolean = { true }) =
        server.received.any { it.get("name").asString == name && check(it.toString()) }

    private fun waitFor(check: () -> Boolean) = Analytics.waitFor(dart, check)

    @Before
    fun start() {
        Analytics.start(dart)
        // The connectivity manager is reached through the uploader's lazily built state, and its
        // active network is given Wi-Fi transport and the internet capability.
        val manager = (EventLogger.engineLazy.value as PeriodicUploader).uploader!!.stateLazy.value.connectivityManager.value
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, caps)
    }

    @Test
    fun workersRunThroughWorkManager() {
        (EventLogger.engineLazy.value as PeriodicUploader).uploader!!.dispatchActiveWorker()
        // After dispatchActiveWorker, the single SessionActive work has SUCCEEDED, and a
        // session_active event with a worker field must reach the server.
        assertEquals(WorkInfo.State.SUCCEEDED, dart.work("SessionActive").single().state)
        assertTrue(waitFor { sent("session_active") { it.contains("\"worker\"") } })
        // An event logged through the analytics channel reaches the server once the
        // AnalyticsUploader work has run.
        dart.call("flutter.guru.guru_analytics_flutter", "logEvent", mapOf("eventName" to "by_worker"))
        dart.work("AnalyticsUploader")
        assertTrue(waitFor { sent("by_worker") })
    }

    @Test
    fun foregroundTimeIsLoggedWhenTheAppLeavesTheForeground() {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this)
        }
        // The component factory observes this owner, which starts out resumed.
        owner.lifecycle.addObserver(ComponentHolder(app).componentFactory)
        owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        // The owner follows the activity, as the process lifecycle does (without its 700 ms delay).
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
            override fun onActivityPaused(activity: Activity) = owner.lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // Three seconds in the foreground and then one in the background give an engagement
        // duration of 3000 ms, and a message with code 4 carrying 3000 reaches Dart. The owner is
        // resumed again by the time of the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        dart.background(1000)
        assertEquals(Lifecycle.State.RESUMED, owner.lifecycle.currentState)
        assertTrue(waitFor { sent("guru_engagement") { it.contains("\"duration\":{\"valueLong\":3000}") } })
        assertTrue(dart.received.any { it.contains("\"code\": 4") && it.contains("3000") })
    }

    @Test
    fun zipLogsZipsTheLogFiles() {
        // Mounts external storage and plants a FileLogTree so that the log line is written to
        // main.log.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        logtree.Logger2.plant(FileLogTree(app, false))
        logtree.Logger2.tag("ZipTest").i("written to main.log")
        val path = dart.call("flutter.guru.guru_analytics_flutter", "zipLogs", null).value as String
        ZipFile(path).use { zip ->
            val log = zip.entries().toList().single { it.name.startsWith("logs/main.log") && !it.name.endsWith(".lck") }
            assertTrue(zip.getInputStream(log).reader().readText().contains("[ZipTest] written to main.log"))
        }
    }

    @Test
    fun dnsModesResolveAndFallBack() {
        val loopback = InetAddress.getByName("127.0.0.1")
        // DohDns resolves localhost to the loopback address.
        assertEquals(loopback, DohDns(app).lookup("localhost").first())
        val composite = CompositeDns()
        (composite.hostListDns.value as StaticHostDns).hosts = listOf("127.0.0.9")
        // With a static host list, collect.invalid resolves to the listed 127.0.0.9.
        assertEquals(InetAddress.getByName("127.0.0.9"), composite.lookup("collect.invalid").single())
        System.setProperty("collect.resolve", "collect.invalid=127.0.0.5")
        val resolver = CollectServer.start()
        assertEquals(resolver.url(), GoogleDns.baseUrl)
        assertEquals(InetAddress.getByName("127.0.0.5"), FallbackDns(app, null).lookup("collect.invalid").single())
        // The resolved address is kept in AnalyticsPrefs.
        assertTrue(AnalyticsPrefs.getInstance(app).hostAddressJson!!.contains("127.0.0.5"))
        resolver.records.clear()
        assertEquals(listOf("127.0.0.7", "127.0.0.5"), FallbackDns(app, listOf("127.0.0.7")).lookup("collect.invalid").map { it.hostAddress })
        GoogleDns.baseUrl = resolver.url() + "missing/" // an HTTP error (404), not an unknown host
        // The HTTP error gives the same fallback list.
        assertEquals(listOf("127.0.0.7", "127.0.0.5"), FallbackDns(app, listOf("127.0.0.7")).lookup("collect.invalid").map { it.hostAddress })
    }
}
