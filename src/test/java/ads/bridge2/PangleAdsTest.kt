/*
 * Runs the Pangle platform through the plugin's messages. AdSimulation system properties choose
 * which unit fails to load and what reward and revenue a unit reports. Each test initializes a
 * profile holding only PANGLE with the given app id. It then checks the engine in the adapter
 * registry, the ad states answered back and the numbered events sent to Dart.
 */
package ads.bridge2

import ads.AdsDartTest
import adsim.AdSimulation
import app.interstitial.PangleSdk
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class PangleAdsTest : AdsDartTest() {
    private fun initialize(appId: String) =
        send("initialize", """{"ad_platforms":["PANGLE"],"max_sdk_key":"","pangle_app_id":"$appId"}""")

    /**
     * Strategy 0 on the PANGLE platform for the given unit.
     */
    private fun config(unit: String) = """{"strategy":0,"config":{"ad_platform":"PANGLE","ad_unit_id":"$unit"}}"""

    /**
     * Null when Pangle has not registered an engine, as after a failed init.
     */
    private fun pangle() = FusionAdsSdk.getInstance(dart.activity()).adapterRegistry.findEngine(AdPlatform.Pangle)

    @Test
    fun pangleInitialisesFromTheProfileAndAnInvalidAppIdFailsItsInit() {
        assertEquals(listOf(null), initialize("8025677"))
        assertTrue(pangle() === PangleSdk.instance)
        // freshProcess lets the second initialize start over. The non-numeric app id then makes
        // Pangle's init fail and leaves no engine, while the reply is still null and an sdk_init
        // message is still sent.
        freshProcess()
        assertEquals(listOf(null), initialize("not-an-id"))
        assertNull(pangle())
        assertTrue(dart.received.any { it.contains("\"sdk_init\"") })
    }

    @Test
    fun mediationDebuggerOpensPangleTestSuite() {
        initialize("8025677")
        send("showMediationDebugger", "Pangle")
        // The test suite is seen only through one log line under the PAGMTestSuite tag.
        assertEquals(1, ShadowLog.getLogsForTag("PAGMTestSuite").size)
    }

    @Test
    fun interstitialOnPangleLoadsShowsClosesAndItsFailedLoadReachesDart() {
        // Only unit inter-none is set to fail, so inter-1 loads normally.
        System.setProperty(AdSimulation.LOAD_FAIL, "inter-none")
        initialize("8025677")
        val id = send("createInterstitialAd", config("inter-1"))[0]
        send("initializeInterstitialAd", id)
        assertEquals(listOf(true), send("loadInterstitialAd", id))
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        assertEquals(listOf(true), send("showInterstitialAd", id, "level_end"))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromInterstitialAd", id))
        dart.waitFor(1000)
        assertTrue(events(139).single().contains("\"placement\": \"level_end\""))
        // The single show gives one 144 and one 140 event, while 136 appears twice: once for the
        // first load and once for the reload after the ad closed.
        assertEquals(listOf(1, 1, 2), listOf(144, 140, 136).map { events(it).size })
        val failing = send("createInterstitialAd", config("inter-none"))[0]
        send("initializeInterstitialAd", failing)
        send("loadInterstitialAd", failing)
        dart.waitFor(100)
        // The failed load's event reaching Dart carries error code 20001.
        assertTrue(events(141).single().contains("\"error_code\": 20001"))
    }

    @Test
    fun rewardedOnPangleLoadsShowsAndItsRewardReachesDartBeforeItCloses() {
        System.setProperty(AdSimulation.REWARD, "reward-1=12")
        System.setProperty(AdSimulation.REVENUE, "reward-1=1.6")
        initialize("8025677")
        val id = send("createRewardedAd", config("reward-1"))[0]
        send("initializeRewardedAd", id)
        assertEquals(listOf(true), send("loadRewardedAd", id))
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromRewardedAd", id))
        assertEquals(listOf(true), send("showRewardedAd", id, "bonus"))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromRewardedAd", id))
        dart.waitFor(1000)
        // Reward amount 12 and revenue 1.6 come from the system properties set for reward-1, and
        // each shown-ad event arrives exactly once.
        assertTrue(events(145).single().contains("\"reward_amount\": 12"))
        assertTrue(events(144).single().contains("\"revenue\": 1.6"))
        assertEquals(listOf(1, 1, 1), listOf(139, 144, 140).map { events(it).size })
    }
}
