/*
 * Robolectric tests for MainActivity startup and its platform channels. Launching should
 * initialise the Facebook SDK and register the AdIdProvider plugin. The RAM, SoC, storage and
 * network channels should read fresh device values on each call. The ad id should be answered only
 * while the plugins are attached to the activity. Deep links should reach Dart after a delay,
 * immersive flags should be restored, the splash should hold drawing, and destroy should clear the
 * messaging callback. The activity is launched lazily on first access, which is why several tests
 * touch it before setting device state.
 */
package solitaire.patience.card.games.klondike.free

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import channels.AdIdProvider
import com.facebook.FacebookSdk
import dartside.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val dart = DartSide(System.out)
    private val activity by lazy { dart.launch() as MainActivity }
    private fun call(name: String, method: String) =
        dart.call("solitaire.patience.card.games.klondike.free.$name", method, null)

    @Suppress("UNCHECKED_CAST")
    private fun answer(name: String, method: String) = call(name, method).value as Map<String, Any?>

    @Test
    fun startInitialisesFacebookAndRegistersChannelsAndPlugins() {
        assertTrue(activity.flutterEngine.plugins.has(AdIdProvider::class.java))
        // Waits up to 100 × 20 ms, about two seconds, for the SDK to finish initialising.
        for (i in 0 until 100) if (!FacebookSdk.isInitialized()) Thread.sleep(20)
        assertTrue(FacebookSdk.isInitialized())
        // An unknown method gets notImplemented.
        assertEquals("notImplemented", call("RAM_INFO", "unknown").kind)
    }

    @Test
    fun ramInfoIsReadAtCallTime() {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Memory is set after launch, in MiB via shl 20: 4096 shl 20 is 4 GiB. The answer must
        // match, so it was read at call time.
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 4096L shl 20; availMem = 1024L shl 20 })
        val ram = answer("RAM_INFO", "getRamInfo")
        assertEquals(4096L shl 20, ram["totalMem"])
        assertEquals(1024L shl 20, ram["availMem"])
    }

    @Test
    fun socInfoIsReadAtCallTime() {
        // Forces the launch before the hardware value changes, so a value cached at startup would
        // fail the check.
        activity
        ShadowBuild.setHardware("qcom")
        val soc = answer("SOC_INFO", "getSocInfo")
        assertEquals("qcom", soc["hardware"])
        assertEquals(Build.SOC_MODEL, soc["socModel"])
    }

    @Test
    fun storageInfoIsReadAtCallTime() {
        activity
        // Registers 1000 total blocks, 300 free and 200 available. With 4096-byte blocks the
        // answers are 4,096,000 total and 819,200 available bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 200)
        val storage = answer("STORAGE_INFO", "getStorageInfo")
        assertEquals(1000L * 4096, storage["totalBytes"])
        assertEquals(200L * 4096, storage["availableBytes"])
    }

    @Test
    fun networkInfoIsReadAtCallTime() {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // The active network is given Wi-Fi transport and internet capability, which should read
        // as type wifi and connected.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, wifi)
        val network = answer("NETWORK_INFO", "getNetworkInfo")
        assertEquals("wifi", network["type"])
        assertEquals(true, network["connected"])
    }

    @Test
    fun adIdWhileAttachedErrorWhenNot() {
        activity
        val id = call("AD_ID", "getAdId")
        assertEquals("success", id.kind)
        assertTrue((id.value as String).isNotEmpty())
        // Once detached from the activity, the same call must answer with an error.
        activity.flutterEngine.plugins.detachFromActivity()
        assertEquals("error", call("AD_ID", "getAdId").kind)
    }

    @Test
    fun deepLinkReachesDartAfter100msUnlessDynamicLink() {
        activity
        dart.intent(Intent(Intent.ACTION_VIEW, Uri.parse("solitaire://play?id=7")))
        // Nothing is sent right away; the link goes out only after the 100 ms wait.
        assertTrue(dart.received.isEmpty())
        dart.waitFor(100)
        assertEquals(listOf("call solitaire.patience.card.games.klondike.free.NAVIGATION navigate {\"uri\": \"solitaire://play?id=7\"}"), dart.received)
        // An intent carrying the dynamic-link extra is not forwarded, so the count stays at 1.
        dart.intent(Intent(Intent.ACTION_VIEW, Uri.parse("solitaire://x")).putExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", "d"))
        dart.waitFor(200)
        assertEquals(1, dart.received.size)
    }

    @Test
    fun immersiveFlagsSetOnFocusAndSetAgainWhenCleared() {
        val decor = activity.window.decorView
        // The flags set on focus are expected to equal 4871.
        assertEquals(4871, decor.systemUiVisibility)
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        // Announces the cleared flags so the activity reacts; idle runs the posted work that sets
        // them again.
        decor.dispatchSystemUiVisibilityChanged(View.SYSTEM_UI_FLAG_VISIBLE)
        dart.idle()
        assertEquals(4871, decor.systemUiVisibility)
    }

    @Test
    fun splashKeptUntilFirstFlutterFrame() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).create().start()
        val content = controller.get().findViewById<View>(android.R.id.content)!!
        // Before resume, the pre-draw pass is not held.
        assertTrue(content.viewTreeObserver.dispatchOnPreDraw())
        controller.resume()
        dart.idle()
        // After resume, drawing is held because no Flutter frame has been rendered in the test.
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
    }

    @Test
    fun destroyClearsMessagingCallback() {
        val prefs = activity.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE)
        // commit writes synchronously, so the handle is stored before destroy runs.
        prefs.edit().putLong("callback_handle", 42L).commit()
        dart.controller().pause().stop().destroy()
        assertFalse(activity.getSharedPreferences("io.flutter.firebase.messaging.callback", Context.MODE_PRIVATE).contains("callback_handle"))
    }
}
