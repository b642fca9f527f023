/*
 * Tests the AdMob engine of the ads plugin through the Dart channel under Robolectric, using send,
 * events and dart from AdsDartTest. Before each test initialize enables only ADMOB in debug mode;
 * a test then creates an ad from a config JSON naming its unit id, calls initialize, load and show
 * with the id it got back, waits, and counts the messages Dart received under each event number.
 * AdSimulation system properties, keyed by unit id, pick a reward, a revenue or a load failure,
 * and are set before the ad is created.
 */
package app.ads.admob

import ads.AdsDartTest
import adsim.AdSimulation
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import dartside.DartSide
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdMobAdsTest : AdsDartTest() {
    /**
     * Strategy 0 with one ADMOB entry; unit becomes ad_unit_id, by which the views and events are
     * matched later.
     */
    private fun config(unit: String) = """{"strategy":0,"config":{"ad_platform":"ADMOB","ad_unit_id":"$unit"}}"""

    /**
     * Turns a JSON description into the typed value DartSide sends, for show arguments that are
     * not plain strings.
     */
    private fun pigeon(json: String) = DartSide.fromJson(JSONObject(json))

    @Before
    fun initializeSdk() {
        send("initialize", """{"ad_platforms":["ADMOB"],"max_sdk_key":"","debug_mode":true}""")
        dart.waitFor(100)
    }

    @Test
    fun adMobIsInitialisedFromTheProfile() {
        // Identity check: the registry's AdMob engine must be the AdMobAdsSdk instance itself.
        assertTrue(FusionAdsSdk.getInstance(dart.activity()).adapterRegistry.findEngine(AdPlatform.AdMob) === AdMobAdsSdk.instance)
        // The debug profile is expected to register this single test device id with MobileAds.
        assertEquals(listOf("ABCDEF012345"), MobileAds.getRequestConfiguration().testDeviceIds)
    }

    @Test
    fun bannerAndMrecViewsAreAttachedToTheActivityAndReportDisplayAndRevenue() {
        // send answers a list; its first element is the ad id every later call for this banner
        // uses.
        val banner = send("createBannerAd", config("banner-1"))[0]
        send("initializeBannerAd", banner)
        assertEquals(listOf(true), send("loadBannerAd", banner))
        dart.waitFor(100)
        assertEquals(listOf(true), send("showBannerAd", banner, pigeon("""{"${'$'}type": 131, "value": ["home", {"${'$'}type": 129, "value": {"${'$'}long": 1}}, 4.0, false]}""")))
        val mrec = send("createMRecAd", config("mrec-1"))[0]
        send("initializeMRecAd", mrec)
        send("loadMRecAd", mrec)
        dart.waitFor(100)
        assertEquals(listOf(true), send("showMRecAd", mrec, pigeon("""{"${'$'}type": 130, "value": ["level", 16.0, 32.0]}""")))
        dart.waitFor(100)

        // Searches the whole content view tree, since the AdViews may sit inside container
        // layouts.
        val views = adViews(dart.activity().findViewById<ViewGroup>(android.R.id.content)!!)
        assertEquals(setOf("banner-1", "mrec-1"), views.map { it.adUnitId }.toSet())
        assertTrue(views.all { it.isAttachedToWindow && it.visibility == View.VISIBLE })
        assertEquals(listOf("showing"), send("getStateFromBannerAd", banner))
        assertEquals(1, events(139).count { it.contains("banner-1") }) // banner displayed
        // Both ads report the same amount, so one text match counts the paid event of each.
        assertEquals(2, events(144).count { it.contains("\"revenue\": 0.0015") }) // banner and MRec paid
        send("destroyMRecAd", mrec)
        send("destroyBannerAd", banner)
        dart.waitFor(100)
        assertTrue(AdMobAdsSdk.nativeAds.isEmpty() && AdMobAdsSdk.bannerAds.isEmpty()) // nothing keeps the activity
    }

    @Test
    fun interstitialRunsThroughItsStrategyAndReportsEachEventToDart() {
        val id = send("createInterstitialAd", config("inter-1"))[0]
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        // The state reads loaded only once the wait after loadInterstitialAd has let the load
        // finish.
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        assertEquals(listOf(true), send("showInterstitialAd", id, "level_end"))
        dart.waitFor(100)
        assertTrue(events(139).single().contains("\"placement\": \"level_end\"")) // displayed
        assertTrue(events(144).single().contains("\"revenue\": 0.0015")) // paid, as revenue
        dart.waitFor(1000)
        assertEquals(1, events(140).size) // hidden after the display time
        assertEquals(2, events(136).size) // loaded, then loaded again for the next show
    }

    @Test
    fun rewardedRunsThroughItsStrategyAndItsRewardReachesDart() {
        // Keyed by unit id and set before createRewardedAd: 7 comes back as reward_amount, and
        // 4000 comes back as revenue 0.004, that is 4000 divided by 1,000,000.
        System.setProperty(AdSimulation.REWARD, "rewarded-1=7")
        System.setProperty(AdSimulation.REVENUE, "rewarded-1=4000")
        val id = send("createRewardedAd", config("rewarded-1"))[0]
        send("initializeRewardedAd", id)
        send("loadRewardedAd", id)
        dart.waitFor(100)
        assertEquals(listOf(true), send("showRewardedAd", id, "extra_life"))
        dart.waitFor(1100)
        assertEquals(1, events(139).size) // displayed
        assertTrue(events(144).single().contains("\"revenue\": 0.004")) // paid, as revenue
        assertTrue(events(145).single().contains("\"reward_amount\": 7")) // the reward
        assertEquals(1, events(140).size) // hidden after the reward
    }

    @Test
    fun failedInterstitialLoadReachesDart() {
        // Only inter-2 is named, so inter-1 in the interstitial test still loads.
        System.setProperty(AdSimulation.LOAD_FAIL, "inter-2")
        val id = send("createInterstitialAd", config("inter-2"))[0]
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        // The first failure event alone is checked, and it must name the unit.
        assertTrue(events(141).first().contains("inter-2"))
    }

    @Test
    fun adInspectorOpensForAdMob() {
        // The platform is named by the single string argument; success is read from the
        // GoogleMobileAds log tag.
        send("showMediationDebugger", "AdMob")
        dart.waitFor(50)
        assertTrue(ShadowLog.getLogsForTag("GoogleMobileAds").any { it.msg == "ad inspector opened" })
    }

    /**
     * Depth-first: every AdView in group is collected, an AdView is not searched further, and
     * other ViewGroups are searched in turn.
     */
    private fun adViews(group: ViewGroup): List<AdView> = (0 until group.childCount).flatMap {
        when (val child = group.getChildAt(it)) {
            is AdView -> listOf(child)
            is ViewGroup -> adViews(child)
            else -> emptyList()
        }
    }
}
