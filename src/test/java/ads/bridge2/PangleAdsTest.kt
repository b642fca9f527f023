package ads.bridge2

import app.interstitial.PangleSdk
import app.rennorex.FusionRennoRex
import dartside.DartSide
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PangleAdsTest {
    private val dart = DartSide(System.out)
    private val api = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi."
    private val events = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents"

    private fun send(method: String, vararg args: Any?) = dart.send(api + method, listOf(*args)) as List<*>

    private fun initialize(appId: String) =
        send("initialize", """{"ad_platforms":["PANGLE"],"max_sdk_key":"","pangle_app_id":"$appId"}""")

    private fun pangle() = FusionAdsSdk.getInstance(dart.activity()).adapterRegistry.findEngine(AdPlatform.Pangle)

    @Before
    fun freshProcess() {
        // The SDK and the Pangle engine are process singletons: each test starts as a new process.
        FusionAdsSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        PangleSdk.instance = null
        FusionRennoRex.listeners.clear()
        dart.launch()
        dart.listen(events, null)
    }

    @Test
    fun pangleInitialisesFromTheProfileAndAnInvalidAppIdFailsItsInit() {
        assertEquals(listOf(null), initialize("8025677"))
        assertTrue(pangle() === PangleSdk.instance)
        freshProcess()
        assertEquals(listOf(null), initialize("not-an-id"))
        assertNull(pangle())
        assertTrue(dart.received.any { it.contains("\"sdk_init\"") })
    }

    @Test
    fun mediationDebuggerOpensPangleTestSuite() {
        initialize("8025677")
        send("showMediationDebugger", "Pangle")
        assertEquals(1, ShadowLog.getLogsForTag("PAGMTestSuite").size)
    }
}
