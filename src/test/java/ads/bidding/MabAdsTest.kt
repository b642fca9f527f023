/*
 * Tests the MAB strategy, which runs several aggregators under one fa_unit_id, and the
 * FUSION_BIDDING network with its client bidders, through the pigeon host API. The bidding,
 * aggregator and mab helpers build the JSON of the create requests from the inside out. The
 * @Before here runs after the base class's fresh process and initializes MAX and FUSION_BIDDING
 * with an FB bidder profile. Time passes either through dart.waitFor or through advanceMillis,
 * which idles only the main looper. The last test skips the channel and calls FusionBiddingSdk
 * from two threads at once.
 */
package ads.bidding

import ads.AdsDartTest
import adsim.AdSimulation
import android.os.Looper
import app.ads.SdkInitCallback
import app.midevio.auction.BiddingRequest
import app.midevio.auction.ClientBid
import app.midevio.auction.ClientBidder
import app.midevio.auction.FusionBiddingSdk
import app.rennorex.GsonHolder
import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.midevio.ClientBidderId
import guru.ads.fusion.midevio.ClientBidderProfile
import guru.ads.fusion.midevio.MideVioSpec
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MabAdsTest : AdsDartTest() {
    /**
     * Returns a fragment without outer braces that is spliced into a unit's config, with one FB
     * bidder for each placement, so bidding("fb_1.5", "fb_2.5") gives two bidders.
     */
    private fun bidding(vararg placements: String) = """"provider_config_key":"fusion_bidding","provider_config":{"bidders":[""" +
        placements.joinToString(",") { """{"id":"FB","config":{"placement_id":"$it"}}""" } + "]}"

    @Before
    fun initializeSdk() {
        // Every test therefore starts with both platforms initialized and the FB bidder profile
        // set to app-1, and the 100 ms wait lets the queued initialization work finish first.
        send("initialize", """{"ad_platforms":["MAX","FUSION_BIDDING"],"max_sdk_key":"key","user_id":"u1","tp_creative_key":"",""" +
            """"segments":{"segments":[]},"client_bidder_profiles":[{"id":"FB","config":{"appId":"app-1"}}]}""")
        dart.waitFor(100)
    }

    /** An aggregator of a MAB config: MAX units pay their floor, Facebook placements bid their ids' number. */
    private fun aggregator(id: String, platform: String, priority: Int, unit: String, floorEcpm: Int = 0,
                           capability: String = "precise_floor_price", expireSeconds: Int = 60) =
        """{"aggregator_id":"$id","ad_platform":"$platform","raise_rate":1.2,"cache_expire_second":$expireSeconds,""" +
            """"priority":$priority,"capabilities":["$capability"],"ad_unit_ids":[{"ad_unit_id":"$unit","floor_ecpm":$floorEcpm""" +
            (if (platform == "FUSION_BIDDING") ",${bidding(unit)}" else "") + "}]}"

    /**
     * The show timeout defaults to 5 seconds, and only the timeout test lowers it to 3 so that
     * advanceMillis can stop just short of it.
     */
    private fun mab(vararg aggregators: String, showTimeout: Int = 5) =
        """{"strategy":1,"fa_unit_id":"mab","config":{"show_timeout_second":$showTimeout,"aggregator_configs":[${aggregators.joinToString(",")}]}}"""

    /**
     * Only the main looper is advanced, by exactly the given time, so a deadline can be approached
     * to within 100 ms.
     */
    private fun advanceMillis(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun mabInterstitialShowsTheBestWinnerAndFallsBackDownTheListWhenItsShowFails() {
        // fb_5 bids highest but refuses to show, which forces the fallback.
        System.setProperty(AdSimulation.SHOW_FAIL, "fb_5")
        // MAX has priority 1 and a fixed floor of 1000, and Facebook has priority 2 with a bid of
        // 5.
        val id = send("createInterstitialAd", mab(aggregator("max", "MAX", 1, "max-1", 1000, "fixed_floor_price"),
            aggregator("fb", "FUSION_BIDDING", 2, "fb_5")))[0]
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(200)
        // MAX loaded at its unit's floor, then Facebook bid 5 over it: both wait to be shown
        assertTrue(events(136).single().contains("\"ad_unit_id\": \"max-1\""))
        assertEquals(listOf(true), send("showInterstitialAd", id, "level_end"))
        dart.waitFor(1100)
        // the best (Facebook) refused to show, so the same show went on to MAX
        val shown = events(139).single()
        // A floor_ecpm of 1000 shows up as a revenue of 1.0 in the displayed event.
        assertTrue(shown, shown.contains("\"ad_unit_id\": \"max-1\"") && shown.contains("\"revenue\": 1.0") &&
            shown.contains("\"waterfall_name\": \"AppLovin stand-in\"") && shown.contains("\"ad_platform\": \"MAX\""))
        assertEquals(1, events(140).size)
        // After the fallback show the unit reads loaded again.
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
    }

    @Test
    fun mabInterstitialRetriesWhileNoSourceLoadsAndDropsAWinnerPastItsCacheExpiry() {
        // Both aggregators' units fail, so no source can ever load.
        System.setProperty(AdSimulation.LOAD_FAIL, "max-bad,fb_1")
        val failing = send("createInterstitialAd", mab(aggregator("max", "MAX", 1, "max-bad"), aggregator("fb", "FUSION_BIDDING", 2, "fb_1")))[0]
        send("initializeInterstitialAd", failing)
        send("loadInterstitialAd", failing)
        dart.waitFor(100)
        assertEquals(1, events(141).size)
        dart.waitFor(1000)
        assertEquals(2, events(141).size) // the code's retry, a second later
        dart.waitFor(1000)
        assertEquals(2, events(141).size) // the backoff grows: the next retry waits 2 s
        dart.waitFor(1000)
        assertEquals(3, events(141).size)
        // Through all the retries the state stays loading.
        assertEquals(listOf("loading"), send("getStateFromInterstitialAd", failing))

        // The winner's cache expires after 1 second, so a single 1000 ms wait passes the expiry.
        val expiring = send("createInterstitialAd", mab(aggregator("fb", "FUSION_BIDDING", 1, "fb_2", expireSeconds = 1)))[0]
        send("initializeInterstitialAd", expiring)
        send("loadInterstitialAd", expiring)
        dart.waitFor(100)
        val loaded = events(136).size
        dart.waitFor(1000) // expired: dropped, and loaded again
        // Exactly one new loaded event must come after the expiry.
        assertEquals(loaded + 1, events(136).size)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", expiring))
    }

    @Test
    fun mabRewardedShowsEachWinnerInTurnAndTheRewardReachesDart() {
        // The priorities are reversed here, with Facebook first bidding 2.5 and MAX second with
        // floor 0 and precise_floor_price.
        val id = send("createRewardedAd", mab(aggregator("fb", "FUSION_BIDDING", 1, "fb_2.5"), aggregator("max", "MAX", 2, "max-r")))[0]
        send("initializeRewardedAd", id)
        send("loadRewardedAd", id)
        dart.waitFor(200)
        send("showRewardedAd", id, "extra_life")
        dart.waitFor(1100)
        // MAX asked 1.2 times Facebook's 2.5 and pays it: the best winner, shown first
        val rewarded = events(145).single()
        assertTrue(rewarded, rewarded.contains("\"ad_unit_id\": \"max-r\"") && rewarded.contains("\"revenue\": 3.0"))
        // the next winner (Facebook) is offered at once
        assertTrue(events(136).last().contains("\"ad_unit_id\": \"fb_2.5\""))
        send("showRewardedAd", id, "extra_life")
        dart.waitFor(1100)
        // After two shows, both winners have rewarded and each has produced one event of tag 140,
        // giving two of each.
        assertEquals(listOf(2, 2), listOf(145, 140).map { events(it).size })
    }

    @Test
    fun mabRewardedShowWhoseCallbacksNeverComeEndsAfterTheConfigsShowTimeout() {
        // A single-network engine on the same MAX unit loads later and takes the SDK's listener.
        val id = send("createRewardedAd", mab(aggregator("max", "MAX", 1, "max-shared"), showTimeout = 3))[0]
        send("initializeRewardedAd", id)
        send("loadRewardedAd", id)
        dart.waitFor(100)
        val other = send("createRewardedAd", """{"strategy":0,"config":{"ad_platform":"MAX","ad_unit_id":"max-shared"}}""")[0]
        send("initializeRewardedAd", other)
        send("loadRewardedAd", other)
        dart.waitFor(100)
        // The show passes null as its placement.
        send("showRewardedAd", id, null)
        // 2900 ms is just under the 3-second timeout, so the ad still reads showing.
        advanceMillis(2900)
        assertEquals(listOf("showing"), send("getStateFromRewardedAd", id))
        // 200 more milliseconds cross the deadline, and exactly one event of tag 138 must carry
        // the timeout message.
        advanceMillis(200)
        assertTrue(events(138).single().contains("Show Ad Timeout"))
    }

    @Test
    fun fusionBiddingInterstitialLoadsTheBestBidAndTellsEachBidItsOutcome() {
        System.setProperty(AdSimulation.LOAD_FAIL, "fb_nobid_9")
        // Three bidders take part, and the middle one returns no bid because its placement is in
        // LOAD_FAIL.
        val id = send("createInterstitialAd", """{"strategy":0,"config":{"ad_platform":"FUSION_BIDDING","ad_unit_id":"i1",${bidding("fb_1.5", "fb_nobid_9", "fb_2.5")}}}""")[0]
        send("initializeInterstitialAd", id)
        send("loadInterstitialAd", id)
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        val logs = ShadowLog.getLogsForTag("BiddingKit").map { it.msg }
        // The no-bid placement gets neither notice, and each logged price is 100000 times the
        // number in the placement name, so 1.5 gives 150000.0 and 2.5 gives 250000.0.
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
        // The single bidder fb_2 gives a revenue of 2.0.
        assertTrue(events(145).single().contains("\"revenue\": 2.0"))
        assertEquals(1, events(140).size)

        // This is set after the first unit has loaded, so only the second unit's sole bidder
        // fails.
        System.setProperty(AdSimulation.LOAD_FAIL, "fb_3")
        val none = send("createRewardedAd", """{"strategy":0,"config":{"ad_platform":"FUSION_BIDDING","ad_unit_id":"r2",${bidding("fb_3")}}}""")[0]
        send("initializeRewardedAd", none)
        send("loadRewardedAd", none)
        dart.waitFor(100)
        val failed = events(141).single()
        // The failure event names the unit r2 rather than the bidder's placement.
        assertTrue(failed, failed.contains("\"ad_unit_id\": \"r2\"") && failed.contains("No available source"))
    }

    @Test
    fun twoUnitsThatMissTheSameBidderAtOnceShareOneBidderInitializedOnce() {
        val initialized = CopyOnWriteArrayList<ClientBidder>()
        val initializing = CountDownLatch(1)
        val release = CountDownLatch(1)
        // The factory's bidder blocks inside initialize for up to 2 seconds, which keeps the first
        // caller mid-initialization while the second one asks.
        val sdk = FusionBiddingSdk(null) { id, _ ->
            object : ClientBidder {
                override val bidderId = id
                override fun initialize(profile: ClientBidderProfile) {
                    initialized += this
                    initializing.countDown()
                    release.await(2, TimeUnit.SECONDS)
                }
                override suspend fun requestBid(spec: MideVioSpec, request: BiddingRequest): ClientBid? = null
            }
        }
        // The profile is parsed with the app's own Gson and carries only the bidder profiles.
        val profile = GsonHolder.gson.fromJson("""{"client_bidder_profiles":[{"id":"FB","config":{"appId":"app-1"}}]}""", AdsProfile::class.java)
        sdk.init(profile, SdkInitCallback(FusionAdsSdk.getInstance(RuntimeEnvironment.getApplication()), hashSetOf(AdPlatform.FusionBidding), {}, 0))
        val first = thread { runBlocking { sdk.getOrCreateBidder(ClientBidderId.Facebook) } }
        // This wait ensures the second call below starts only once the first thread is inside
        // initialize.
        initializing.await(2, TimeUnit.SECONDS)
        val second = runBlocking { sdk.getOrCreateBidder(ClientBidderId.Facebook) }
        release.countDown()
        first.join()
        // single() fails if initialize ran twice, and assertSame requires that the second caller
        // received that very bidder.
        assertSame(initialized.single(), second)
    }
}
