/*
 * Exercises the ULP platform, which registers an IronSourceAds engine, through the plugin's
 * messages. IronSource's static fields let the tests read the pause state and test-suite launches,
 * and reportImpression lets them push impressions directly. Events are counted per unit, so each
 * assertion sees only the ad under test. A profile that also lists MAX leaves ironSource
 * unregistered.
 */
package ads.ironsource

import ads.AdsDartTest
import adsim.AdSimulation
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import dartside.DartSide
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelPlayAdsTest : AdsDartTest() {
    /**
     * Keeps only events with the given number whose text names the unit, so events of other units
     * are not counted.
     */
    private fun events(tag: Int, unit: String) =
        dart.received.filter { it.startsWith("event $events success #$tag[") && it.contains(unit) }

    /**
     * The default profile lists only ULP, and a test can pass more platforms in the same quoted
     * form.
     */
    private fun initialize(platforms: String = "\"ULP\"") =
        send("initialize", """{"ad_platforms":[$platforms],"max_sdk_key":"k","iron_source_sdk_key":"lp-key","user_id":"u1","debug_mode":true,"segments":{"segments":[]}}""")

    /**
     * Builds the create message from the format, for example Banner gives createBannerAd, with
     * strategy 0 on ULP.
     */
    private fun create(format: String, unit: String) =
        send("create${format}Ad", """{"strategy":0,"config":{"ad_platform":"ULP","ad_unit_id":"$unit"}}""")[0]

    @Before
    fun noTestSuiteYet() {
        // testSuiteLaunched is a static flag and outlives a test, so it is cleared before each one
        // and theTestSuiteOpensForIronSource sees only its own launch.
        IronSource.testSuiteLaunched = false
    }

    @Test
    fun levelPlayInitialisesFromAProfileAndFollowsTheActivity() {
        initialize()
        dart.waitFor(100)
        assertTrue(FusionAdsSdk.getInstance(dart.activity()).adapterRegistry.findEngine(AdPlatform.IronSource) is IronSourceAds)
        // Pausing and resuming the activity through its controller is mirrored in
        // IronSource.paused.
        dart.controller().pause()
        assertTrue(IronSource.paused)
        dart.controller().resume()
        assertFalse(IronSource.paused)
    }

    @Test
    fun ironSourceStaysOutOfAProfileThatAlsoRunsMax() {
        // ironSource would start twice (on its own and inside MAX): it reports failure and stays out.
        initialize("\"ULP\",\"MAX\"")
        dart.waitFor(100)
        val registry = FusionAdsSdk.getInstance(dart.activity()).adapterRegistry
        // No ironSource engine is registered, while MAX still is.
        assertEquals(null, registry.findEngine(AdPlatform.IronSource))
        assertTrue(registry.findEngine(AdPlatform.MAX) != null)
    }

    @Test
    fun bannerLoadsShowsHidesAndReportsToDart() {
        initialize()
        val id = create("Banner", "lp-b1")
        send("initializeBannerAd", id)
        assertEquals(listOf(true), send("loadBannerAd", id))
        dart.waitFor(100)
        assertEquals(1, events(136, "lp-b1").size)
        // The bottom position is a typed Dart value decoded from JSON and passed as the banner's
        // show argument.
        val bottom = DartSide.fromJson(JSONObject("""{"${'$'}type": 131, "value": ["home", {"${'$'}type": 129, "value": {"${'$'}long": 1}}, 8.0, false]}"""))
        assertEquals(listOf(true), send("showBannerAd", id, bottom))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromBannerAd", id))
        assertEquals(1, events(139, "lp-b1").size)
        assertEquals(1, events(144, "lp-b1").size) // the impression, routed to the banner's unit
        send("hideBannerAd", id)
        dart.waitFor(100)
        assertEquals(listOf("hidden"), send("getStateFromBannerAd", id))
        send("destroyBannerAd", id)
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromBannerAd", id))
    }

    @Test
    fun mrecLoadsShowsHidesAndReportsToDart() {
        initialize()
        val id = create("MRec", "lp-m1")
        send("initializeMRecAd", id)
        send("loadMRecAd", id)
        dart.waitFor(100)
        assertEquals(listOf(true), send("showMRecAd", id, DartSide.fromJson(JSONObject("""{"${'$'}type": 130, "value": ["home", 8.0, 16.0]}"""))))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromMRecAd", id))
        assertEquals(1, events(144, "lp-m1").size)
        assertEquals(listOf(true), send("hideMRecAd", id))
        dart.waitFor(100)
        assertEquals(listOf("hidden"), send("getStateFromMRecAd", id))
        send("destroyMRecAd", id)
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromMRecAd", id))
    }

    @Test
    fun interstitialIsShownAtItsPlacementAndClosedAfterTheDisplayTime() {
        initialize()
        val id = create("Interstitial", "lp-i1")
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        assertEquals(listOf(true), send("showInterstitialAd", id, "level_end"))
        dart.waitFor(100)
        // The display event carries the placement given to showInterstitialAd.
        assertTrue(events(139, "lp-i1").single().contains("level_end"))
        assertEquals(1, events(144, "lp-i1").size)
        dart.waitFor(1000)
        // After the display time a single hidden event arrives for the unit.
        assertEquals(1, events(140, "lp-i1").size)
    }

    @Test
    fun rewardedGrantsItsRewardBeforeItIsHidden() {
        // Reward 25 and revenue 0.8 are set for lp-r1 only.
        System.setProperty(AdSimulation.REWARD, "lp-r1=25")
        System.setProperty(AdSimulation.REVENUE, "lp-r1=0.8")
        initialize()
        val id = create("Rewarded", "lp-r1")
        send("initializeRewardedAd", id)
        send("loadRewardedAd", id)
        dart.waitFor(100)
        send("showRewardedAd", id, "bonus")
        dart.waitFor(1100)
        assertTrue(events(145, "lp-r1").single().contains("\"reward_amount\": 25"))
        assertEquals(1, events(140, "lp-r1").size)
        assertTrue(events(144, "lp-r1").single().contains("\"revenue\": 0.8"))
        // The reward event's position in dart.received must come before the hidden event's.
        assertTrue(dart.received.indexOf(events(145, "lp-r1")[0]) < dart.received.indexOf(events(140, "lp-r1")[0]))
    }

    @Test
    fun anImpressionReachesOnlyTheAdOfItsUnit() {
        initialize()
        val id = create("Interstitial", "lp-i2")
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        send("showInterstitialAd", id, "level_end")
        dart.waitFor(100)
        assertEquals(1, events(144, "lp-i2").size)
        // The impression for the unknown unit is dropped, and only the lp-i2 one adds to that
        // unit's count, bringing it to 2.
        IronSource.reportImpression(ImpressionData("lp-unknown", "c", "n", "p", 0.02, null))
        IronSource.reportImpression(ImpressionData("lp-i2", "c", "n", "p", 0.02, null))
        dart.waitFor(100)
        assertEquals(2, events(144, "lp-i2").size)
        assertTrue(events(144, "lp-unknown").isEmpty())
    }

    @Test
    fun aFailedLoadReachesDart() {
        // Only lp-i3 is set to fail loading.
        System.setProperty(AdSimulation.LOAD_FAIL, "lp-i3")
        initialize()
        val id = create("Interstitial", "lp-i3")
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        assertEquals(1, events(141, "lp-i3").size)
    }

    @Test
    fun theTestSuiteOpensForIronSource() {
        initialize()
        // The mediation debugger request names ULP, and it must launch ironSource's test suite.
        send("showMediationDebugger", "ULP")
        assertTrue(IronSource.testSuiteLaunched)
    }
}
