package ads.bidding

import adsim.AdSimulation
import app.midevio.auction.FusionBiddingSdk
import app.rennorex.FusionRennoRex
import dartside.DartSide
import guru.ads.fusion.FusionAdsSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MabAdsTest {
    private val dart = DartSide(System.out)
    private val api = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi."
    private val events = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents"

    private fun send(method: String, vararg args: Any?) = dart.send(api + method, listOf(*args)) as List<*>

    /** The events of a pigeon type (136 loaded ... 144 revenue paid, 145 rewarded) that Dart got. */
    private fun events(tag: Int) = dart.received.filter { it.startsWith("event $events success #$tag[") }

    private fun bidding(vararg placements: String) = """"provider_config_key":"fusion_bidding","provider_config":{"bidders":[""" +
        placements.joinToString(",") { """{"id":"FB","config":{"placement_id":"$it"}}""" } + "]}"

    @Before
    fun freshProcess() {
        FusionAdsSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        FusionBiddingSdk.instance = null
        FusionRennoRex.listeners.clear()
        dart.launch()
        dart.listen(events, null)
        send("initialize", """{"ad_platforms":["FUSION_BIDDING"],"max_sdk_key":"","client_bidder_profiles":[{"id":"FB","config":{"appId":"app-1"}}]}""")
    }

    @After
    fun clearSimulation() {
        System.clearProperty(AdSimulation.LOAD_FAIL)
    }

    @Test
    fun fusionBiddingInterstitialLoadsTheBestBidAndTellsEachBidItsOutcome() {
        System.setProperty(AdSimulation.LOAD_FAIL, "fb_nobid_9")
        val id = send("createInterstitialAd", """{"strategy":0,"config":{"ad_platform":"FUSION_BIDDING","ad_unit_id":"i1",${bidding("fb_1.5", "fb_nobid_9", "fb_2.5")}}}""")[0]
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        val logs = ShadowLog.getLogsForTag("BiddingKit").map { it.msg }
        assertEquals(listOf("notifyLoss placement=fb_1.5 price=150000.0", "notifyWin placement=fb_2.5 price=250000.0"), logs)
        send("showInterstitialAd", id, "level_end")
        dart.waitFor(1100)
        val shown = events(139).single()
        assertTrue(shown, shown.contains("\"ad_unit_id\": \"fb_2.5\"") && shown.contains("\"revenue\": 2.5") &&
            shown.contains("\"network_name\": \"facebook\"") && shown.contains("\"placement\": \"level_end\""))
        assertEquals(1, events(144).size)
        assertEquals(1, events(140).size)
    }

    @Test
    fun fusionBiddingRewardedRewardsAndWithoutABidReportsTheLoadFailed() {
        val id = send("createRewardedAd", """{"strategy":0,"config":{"ad_platform":"FUSION_BIDDING","ad_unit_id":"r1",${bidding("fb_2")}}}""")[0]
        send("initializeRewardedAd", id)
        send("loadRewardedAd", id)
        dart.waitFor(100)
        assertEquals(listOf(true), send("showRewardedAd", id, "extra_life"))
        dart.waitFor(1100)
        assertTrue(events(145).single().contains("\"revenue\": 2.0"))
        assertEquals(1, events(140).size)

        System.setProperty(AdSimulation.LOAD_FAIL, "fb_3")
        val none = send("createRewardedAd", """{"strategy":0,"config":{"ad_platform":"FUSION_BIDDING","ad_unit_id":"r2",${bidding("fb_3")}}}""")[0]
        send("initializeRewardedAd", none)
        send("loadRewardedAd", none)
        dart.waitFor(100)
        val failed = events(141).single()
        assertTrue(failed, failed.contains("\"ad_unit_id\": \"r2\"") && failed.contains("No available source"))
    }
}
