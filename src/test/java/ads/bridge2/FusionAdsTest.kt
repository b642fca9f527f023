/*
 * Drives the ads plugin through AdsDartTest's send, which returns the reply list, and checks both
 * the replies and the messages collected in dart.received. The tests cover initialization from a
 * JSON profile and its rejections, calls passed on to the AppLovin SDK, and an MRec ad's life
 * cycle on the MOCK platform. One test forces the load to fail and checks that it is retried once
 * the main looper's clock is advanced.
 */
package ads.bridge2

import ads.AdsDartTest
import android.os.Looper
import app.ads.mock.MockAdPlatform
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import dartside.DartSide
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FusionAdsTest : AdsDartTest() {
    /**
     * The default profile lists only the MOCK platform, with an empty MAX key.
     */
    private fun initialize(profile: String = """{"ad_platforms":["MOCK"],"max_sdk_key":""}""") = send("initialize", profile)

    @Test
    fun initializeStartsEachPlatformOfTheProfileAndAnswersWhenAllReported() {
        // A single null in the reply list is the success answer, and the audit message with
        // sdk_init is expected after the wait.
        assertEquals(listOf(null), initialize())
        dart.waitFor(100)
        // The registry's MOCK engine must be the very MockAdPlatform instance, not merely an equal
        // object.
        assertTrue(FusionAdsSdk.getInstance(dart.activity()).adapterRegistry.findEngine(AdPlatform.Mock) === MockAdPlatform.instance)
        assertTrue(dart.received.any { it.contains("\"fa_audit\"") && it.contains("\"sdk_init\"") })
    }

    @Test
    fun initializeRejectsAProfileThatIsNotJsonAndAPluginWithoutContext() {
        assertEquals("INVALID_ADS_PROFILE", initialize("not json")[0])
        var reply: Any? = null
        // A handler built over a plugin that has no context answers through its callback, with
        // NO_CONTEXT as the first element.
        AdsMessageHandler(FusionAdsFlutterPlugin(), 10).onMessage(listOf("{}")) { reply = it }
        assertEquals("NO_CONTEXT", (reply as List<*>)[0])
    }

    @Test
    fun smallCallsReachTheAdSdk() {
        initialize()
        send("setUserId", "user-7")
        send("trackEvent", "level_end", mapOf("level" to 3L))
        send("callAfterAcceptPrivacy")
        send("showMediationDebugger", "max")
        val sdk = AppLovinSdk.getInstance(dart.activity())
        assertEquals("user-7", sdk.settings.userIdentifier)
        assertTrue(sdk.eventService.tracked.contains("level_end {level=3}"))
        // Consent and the mediation debugger are read back from the AppLovin SDK objects the calls
        // reached.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(dart.activity()) && sdk.mediationDebuggerShown)
        assertEquals(listOf(false), send("isTablet"))
    }

    @Test
    fun mrecGoesThroughLoadShowHideDestroyAndReportsToDart() {
        initialize()
        val id = send("createMRecAd", """{"strategy":0,"config":{"ad_platform":"MOCK","ad_unit_id":"m1"}}""")[0]
        // Loading before initializeMRecAd answers false, and the same call after initialization
        // answers true.
        assertEquals(listOf(false), send("loadMRecAd", id))
        send("initializeMRecAd", id)
        assertEquals(listOf(true), send("loadMRecAd", id))
        dart.waitFor(600)
        assertEquals(listOf("hidden"), send("getStateFromMRecAd", id))
        assertEquals(listOf(true), send("showMRecAd", id, DartSide.fromJson(JSONObject("""{"${'$'}type": 130, "value": ["home", 8.0, 16.0]}"""))))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromMRecAd", id))
        assertEquals(listOf(true), send("hideMRecAd", id))
        dart.waitFor(100)
        assertEquals(listOf("hidden"), send("getStateFromMRecAd", id))
        send("destroyMRecAd", id)
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromMRecAd", id))
        assertEquals(1, events(136).size) // loaded once: showing and hiding stay in the loaded state
        assertEquals(1, events(144).size) // revenue paid when shown
    }

    @Test
    fun failedMrecLoadIsReportedAndRetriedAfterTheLoadTimeout() {
        // force_load_failed in the profile makes the MOCK load fail, so one 141 event follows the
        // first load and the ad stays in loading.
        initialize("""{"ad_platforms":["MOCK"],"max_sdk_key":"","force_load_failed":true}""")
        val id = send("createMRecAd", """{"strategy":0,"config":{"ad_platform":"MOCK","ad_unit_id":"m2"}}""")[0]
        send("initializeMRecAd", id)
        send("loadMRecAd", id)
        dart.waitFor(600)
        assertEquals(1, events(141).size)
        assertEquals(listOf("loading"), send("getStateFromMRecAd", id))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120)) // the load timeout retries the load
        dart.waitFor(600)
        // A second 141 event shows that the retried load ran and failed again.
        assertEquals(2, events(141).size)
    }
}
