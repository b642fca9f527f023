/*
 * Each test sends plugin messages after the @Before step has initialized a MAX-only profile, then
 * waits on the Dart side and counts numbered events. Retry backoff and show timeouts are checked
 * with advanceMillis, which moves the main looper's clock and then lets the Dart side take what
 * was sent.
 */
package ads.interstitial

import ads.AdsDartTest
import adsim.AdSimulation
import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The full-screen formats' strategies over the MAX engine, driven from the Dart side. */
@RunWith(RobolectricTestRunner::class)
class StrategiesTest : AdsDartTest() {
    /**
     * Strategy 0 on the MAX platform for the given unit.
     */
    private fun config(unit: String) = """{"strategy":0,"config":{"ad_platform":"MAX","ad_unit_id":"$unit"}}"""

    /**
     * The looper is idled first so that delayed retries and timeouts fire, and dart.idle() then
     * delivers their messages to the Dart side.
     */
    private fun advanceMillis(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        dart.idle()
    }

    /**
     * Creates, initializes and loads an interstitial, asserting that the load was accepted, and
     * returns its id for a later show.
     */
    private fun interstitial(unit: String): Any? {
        val id = send("createInterstitialAd", config(unit))[0]
        send("initializeInterstitialAd", id)
        assertEquals(listOf(true), send("loadInterstitialAd", id))
        dart.waitFor(100)
        return id
    }

    /**
     * Runs before each test with a MAX key, user u1 and an empty segment list.
     */
    @Before
    fun initializeSdk() {
        send("initialize", """{"ad_platforms":["MAX"],"max_sdk_key":"key","user_id":"u1","tp_creative_key":"","segments":{"segments":[]}}""")
        dart.waitFor(100)
    }

    @Test
    fun interstitialLoadsShowsReloadsAfterItIsHiddenAndIsDestroyed() {
        val id = send("createInterstitialAd", config("inter-1"))[0]
        assertEquals(listOf(false), send("loadInterstitialAd", id)) // not initialised yet
        send("initializeInterstitialAd", id)
        assertEquals(listOf(true), send("loadInterstitialAd", id))
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        assertEquals(listOf(true), send("showInterstitialAd", id, "level_end"))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromInterstitialAd", id))
        dart.waitFor(1000)
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        // Two 136 events, one for the first load and one for the reload after the ad was hidden,
        // while the other three events appear once each.
        assertEquals(listOf(2, 1, 1, 1), listOf(136, 139, 140, 144).map { events(it).size })
        assertEquals(listOf(true), send("destroyInterstitialAd", id))
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromInterstitialAd", id))
    }

    @Test
    fun aClickOnTheShownAdReachesDart() {
        // AdSimulation clicks only on the unit named here.
        System.setProperty(AdSimulation.CLICK, "inter-click")
        val id = interstitial("inter-click")
        send("showInterstitialAd", id, "level_end")
        dart.waitFor(100)
        assertTrue(events(137).single().contains("\"ad_unit_id\": \"inter-click\""))
    }

    @Test
    fun failedInterstitialLoadIsRetriedAfterADoublingBackoffCappedAtAMinute() {
        System.setProperty(AdSimulation.LOAD_FAIL, "inter-bad")
        val id = interstitial("inter-bad")
        // The expected delays in seconds double from 1 to 32 and then stay at 60. For each retry,
        // 500 ms short of its delay the failure count has not grown, and the last 500 ms adds one.
        // For example, retry 2 waits 3.5 s and still sees 3 failures, then 0.5 s more brings 4.
        for ((retry, seconds) in listOf(1L, 2L, 4L, 8L, 16L, 32L, 60L, 60L).withIndex()) {
            advanceMillis(seconds * 1000 - 500)
            assertEquals(retry + 1, events(141).size) // not retried before its delay
            advanceMillis(500)
            assertEquals(retry + 2, events(141).size)
        }
        // Between retries the interstitial stays in loading.
        assertEquals(listOf("loading"), send("getStateFromInterstitialAd", id))
    }

    @Test
    fun failedRewardedLoadIsReportedAndTheNextLoadStartsFromIdle() {
        System.setProperty(AdSimulation.LOAD_FAIL, "rewarded-bad")
        val id = send("createRewardedAd", config("rewarded-bad"))[0]
        send("initializeRewardedAd", id)
        send("loadRewardedAd", id)
        dart.waitFor(100)
        assertEquals(1, events(141).size)
        // A failed rewarded load leaves the ad idle, and a new loadRewardedAd is still accepted
        // and fails again.
        assertEquals(listOf("idle"), send("getStateFromRewardedAd", id))
        assertEquals(listOf(true), send("loadRewardedAd", id))
        dart.waitFor(100)
        assertEquals(2, events(141).size)
    }

    @Test
    fun failedInterstitialShowIsReportedAndTheAdLoadedAgain() {
        System.setProperty(AdSimulation.SHOW_FAIL, "inter-noshow")
        val id = interstitial("inter-noshow")
        // A null placement is accepted.
        assertEquals(listOf(true), send("showInterstitialAd", id, null))
        dart.waitFor(100)
        assertEquals(1, events(138).size)
        // After the failed show the ad is loaded again, which gives the second 136 event.
        assertEquals(listOf("loaded"), send("getStateFromInterstitialAd", id))
        assertEquals(2, events(136).size)
    }

    @Test
    fun rewardedShowsAfterItsLoadAndTheRewardReachesDart() {
        val id = send("createRewardedAd", config("rewarded-1"))[0]
        send("initializeRewardedAd", id)
        assertEquals(listOf(true), send("loadRewardedAd", id))
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromRewardedAd", id))
        assertEquals(listOf(true), send("showRewardedAd", id, "bonus"))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromRewardedAd", id))
        dart.waitFor(1000)
        // With no REWARD property set, the reward amount sent is 1.
        assertTrue(events(145).single().contains("{\"reward_amount\": 1}"))
        assertEquals(listOf(1, 1), listOf(139, 140).map { events(it).size })
        assertEquals(listOf("loaded"), send("getStateFromRewardedAd", id))
    }

    @Test
    fun aShowWhoseCallbacksNeverComeTimesOutAfterTwoMinutesAndLoadsAgain() {
        // Two engines on one MAX rewarded unit share the SDK's instance: the later load takes its
        // listener, so the first engine's show hears nothing.
        val first = send("createRewardedAd", config("rewarded-2"))[0]
        val second = send("createRewardedAd", config("rewarded-2"))[0]
        // Each engine is initialized and loaded in turn, so the second one's load comes last.
        for (id in listOf(first, second)) {
            send("initializeRewardedAd", id)
            send("loadRewardedAd", id)
            dart.waitFor(100)
        }
        send("showRewardedAd", first, null)
        dart.waitFor(1000)
        // 118 s more leaves the first ad showing. One further second brings the Show Ad Timeout
        // event, and the ad is then loaded again.
        advanceMillis(118_000)
        assertEquals(listOf("showing"), send("getStateFromRewardedAd", first))
        advanceMillis(1_000)
        assertEquals(1, events(138).count { it.contains("Show Ad Timeout") })
        assertEquals(listOf("loaded"), send("getStateFromRewardedAd", first))
    }

    @Test
    fun fullscreenNativeLoadsShowsAndIsDestroyed() {
        val id = send("createFullscreenNativeAd", config("native-1"))[0]
        // Before initialization the create-and-load call answers false.
        assertEquals(listOf(false), send("createAndLoadFullscreenNativeAd", id, "home"))
        send("initializeFullscreenNativeAd", id)
        assertEquals(listOf(true), send("createAndLoadFullscreenNativeAd", id, "home"))
        dart.waitFor(100)
        assertEquals(listOf("loaded"), send("getStateFromFullscreenNativeAd", id))
        assertEquals(listOf(true), send("showFullscreenNativeAd", id, "daily"))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromFullscreenNativeAd", id))
        assertEquals(1, events(139).size) // displayed in the ad's own activity
        // Leaving the ad's activity is what ends the show.
        dart.back()
        dart.waitFor(100)
        assertEquals(1, events(140).size) // hidden when the activity goes away, then loaded again
        assertEquals(listOf("loaded"), send("getStateFromFullscreenNativeAd", id))
        assertEquals(listOf(true), send("destroyFullscreenNativeAd", id))
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromFullscreenNativeAd", id))
    }
}
