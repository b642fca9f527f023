/*
 * Drives MAX banner, MREC and full-screen ads through the pigeon host API that Dart uses. It
 * checks the states Dart reads back, the ad views placed in the activity's window and the events
 * Dart receives. Each test starts from the base class's fresh process and sends initialize with
 * the profile before creating any ad. Queued work runs through dart.waitFor, and longer spans come
 * from idling the main looper so that timers fire. The last test calls a MaxAdapter directly and
 * records its listener callbacks in order, while AdSimulation properties pick the failing units by
 * ad unit id.
 */
package ads.adapter

import ads.AdsDartTest
import adsim.AdSimulation
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.ads.model.AdBase
import app.ads.model.AdConfig
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo
import app.ads.config.InterstitialShowRequest
import app.ads.rewarded.RewardedShowRequest
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdk
import dartside.DartSide
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MaxAdsTest : AdsDartTest() {
    /**
     * Only MAX is listed, and the SDK key, user id and segment value 3 here are read back from the
     * AppLovin SDK in the first test.
     */
    private val profile = """{"ad_platforms":["MAX"],"max_sdk_key":"key-1","user_id":"user-1","segments":{"segments":[{"k":1,"v":[3]}]}}"""

    /**
     * Unlike the base class's events(tag), this counts only events of that tag whose text names
     * the unit in quotes, so events(141, "banner-fail") ignores banner-1's events in the same
     * test.
     */
    private fun events(tag: Int, unit: String) =
        dart.received.count { it.startsWith("event $events success #$tag[") && it.contains("\"$unit\"") }

    /**
     * Show requests go through the same JSON conversion the script player applies, with tagged
     * values written as {"$type": n, "value": ...}.
     */
    private fun request(json: String) = DartSide.fromJson(JSONObject(json))

    @Test
    fun maxInitialisesFromTheProfileAndReportsOnce() {
        // A void pigeon method replies with a one-element list holding null, and after the queued
        // work the sdk_init audit event must appear exactly once.
        assertEquals(listOf(null), send("initialize", profile))
        dart.waitFor(100)
        assertEquals(1, dart.received.count { it.contains("\"fa_audit\"") && it.contains("\"sdk_init\"") })
        // The key, segment and user id are checked on the AppLovinSdk instance itself, so
        // initialize must have passed them on, and the SDK must also start muted.
        val sdk = AppLovinSdk.getInstance(dart.activity())
        assertEquals("key-1", sdk.initializationConfiguration.sdkKey)
        assertEquals(3, sdk.initializationConfiguration.segmentCollection.segments[0].values[0])
        assertEquals("user-1", sdk.settings.userIdentifier)
        assertTrue(sdk.settings.isMuted)
    }

    @Test
    fun bannerLoadsShowsAtItsPositionHidesAndIsDestroyed() {
        send("initialize", profile)
        // Set before any load, it makes only the banner-fail unit created further down fail,
        // because the property names unit ids.
        System.setProperty(AdSimulation.LOAD_FAIL, "banner-fail")
        // create replies with the new ad's id as its first element, and every later call on that
        // ad passes this id.
        val id = send("createBannerAd", """{"strategy":0,"config":{"ad_platform":"MAX","ad_unit_id":"banner-1"}}""")[0]
        send("initializeBannerAd", id)
        assertEquals(listOf("idle"), send("getStateFromBannerAd", id))
        send("loadBannerAd", id)
        dart.waitFor(100)
        assertEquals(listOf("hidden"), send("getStateFromBannerAd", id))
        // The third element 24.0 must come back as the banner's translationY of 24f, and this
        // request's position value must give a top, horizontally centred gravity.
        val top = request("""{"${'$'}type": 131, "value": ["home", {"${'$'}type": 129, "value": {"${'$'}long": 0}}, 24.0, false]}""")
        assertEquals(listOf(true), send("showBannerAd", id, top))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromBannerAd", id))
        // The banner is searched for through the whole decor view tree, so the check holds
        // wherever the code attaches it.
        val banner = findAdView(dart.activity().window.decorView)!!
        assertEquals(24f, banner.translationY)
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, (banner.layoutParams as FrameLayout.LayoutParams).gravity)
        assertEquals(1, events(139, "banner-1")) // displayed once attached
        // Ten minutes of looper time fire any pending timers, and the state must still read
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10)) // the showing timer runs out: the banner stays shown
        assertEquals(listOf("showing"), send("getStateFromBannerAd", id))
        send("hideBannerAd", id)
        dart.waitFor(100)
        assertEquals(listOf("hidden"), send("getStateFromBannerAd", id))
        assertEquals(View.GONE, banner.visibility)
        // Destroy returns the state to idle and removes the view from the window, whereas hide
        // only left it GONE.
        send("destroyBannerAd", id)
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromBannerAd", id))
        assertEquals(null, findAdView(dart.activity().window.decorView))

        // A unit whose loads fail: reported, then loaded again by the load watchdog.
        val failing = send("createBannerAd", """{"strategy":0,"config":{"ad_platform":"MAX","ad_unit_id":"banner-fail"}}""")[0]
        send("initializeBannerAd", failing)
        send("loadBannerAd", failing)
        dart.waitFor(100)
        // After the failed load the state stays loading rather than idle, with exactly one failure
        // event for that unit.
        assertEquals(listOf("loading"), send("getStateFromBannerAd", failing))
        assertEquals(1, events(141, "banner-fail"))
        // Two minutes of looper time are enough for the watchdog's reload to fail again, which
        // makes the count two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)) // the load watchdog loads again
        dart.waitFor(100)
        assertEquals(2, events(141, "banner-fail"))
    }

    @Test
    fun bannerShownWithTheSafeAreaReachesShowing() {
        send("initialize", profile)
        val id = send("createBannerAd", """{"strategy":0,"config":{"ad_platform":"MAX","ad_unit_id":"banner-safe"}}""")[0]
        send("initializeBannerAd", id)
        send("loadBannerAd", id)
        dart.waitFor(100)
        // This request differs from the top one in its position value, a zero offset and true as
        // its last element, and the test checks only that the show reaches showing with one
        // displayed event.
        val bottom = request("""{"${'$'}type": 131, "value": ["home", {"${'$'}type": 129, "value": {"${'$'}long": 1}}, 0.0, true]}""")
        assertEquals(listOf(true), send("showBannerAd", id, bottom))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromBannerAd", id))
        assertEquals(1, events(139, "banner-safe"))
    }

    @Test
    fun mrecLoadsShowsAtItsOffsetsHidesAndIsDestroyed() {
        send("initialize", profile)
        val id = send("createMRecAd", """{"strategy":0,"config":{"ad_platform":"MAX","ad_unit_id":"mrec-1"}}""")[0]
        send("initializeMRecAd", id)
        send("loadMRecAd", id)
        dart.waitFor(100)
        assertEquals(listOf("hidden"), send("getStateFromMRecAd", id))
        // The offsets 16.0 and 32.0 must become the view's leftMargin 16 and topMargin 32.
        assertEquals(listOf(true), send("showMRecAd", id, request("""{"${'$'}type": 130, "value": ["home", 16.0, 32.0]}""")))
        dart.waitFor(100)
        assertEquals(listOf("showing"), send("getStateFromMRecAd", id))
        val mrec = findAdView(dart.activity().window.decorView)!!
        val params = mrec.layoutParams as FrameLayout.LayoutParams
        assertEquals(listOf(16, 32), listOf(params.leftMargin, params.topMargin))
        assertEquals(1, events(144, "mrec-1")) // revenue paid when displayed
        send("hideMRecAd", id)
        dart.waitFor(100)
        assertEquals(View.GONE, mrec.visibility)
        send("destroyMRecAd", id)
        dart.waitFor(100)
        assertEquals(listOf("idle"), send("getStateFromMRecAd", id))
        assertEquals(null, findAdView(dart.activity().window.decorView))
    }

    @Test
    fun fullScreenAdsLoadShowAndReportThroughTheirListener() {
        System.setProperty(AdSimulation.LOAD_FAIL, "inter-fail")
        val heard = mutableListOf<String>()
        val listener = Recorder(heard)
        // The engine is built on the application context, bypassing the Dart channel. The objects
        // from createBanner, createAppOpen and createLoader are driven as an interstitial, a
        // rewarded ad and a native ad by the requests they take.
        val engine = MaxAdapter(dart.activity().applicationContext)
        val interstitial = engine.createBanner(AdConfig(7, "inter-1", null))
        interstitial.setListener(listener)
        assertTrue(interstitial.load(null))
        dart.waitFor(100)
        assertTrue(interstitial.show(dart.activity(), InterstitialShowRequest("level")))
        // Waiting the simulation's display time plus 100 ms lets the ad close by itself, so the
        // hidden callback arrives before the check.
        dart.waitFor(AdSimulation.displayMillis() + 100)
        // The whole sequence is compared, so the order displayed, paid, hidden is part of what is
        // tested.
        assertEquals(listOf("loaded inter-1", "displayed inter-1", "paid inter-1", "hidden inter-1"), heard)

        heard.clear()
        val failing = engine.createBanner(AdConfig(8, "inter-fail", null))
        failing.setListener(listener)
        failing.load(null)
        dart.waitFor(100)
        // The failing unit reports only load failed with the code from getErrorCode, and no loaded
        // callback comes.
        assertEquals(listOf("load failed inter-fail 204"), heard)

        heard.clear()
        // The value has the form "unit=amount", and the amount 3 must appear in the rewarded
        // callback between paid and hidden.
        System.setProperty(AdSimulation.REWARD, "reward-1=3")
        val rewarded = engine.createAppOpen(AdConfig(9, "reward-1", null))
        rewarded.setListener(listener)
        rewarded.load(null)
        dart.waitFor(100)
        assertTrue(rewarded.showAd(dart.activity(), RewardedShowRequest("shop")))
        dart.waitFor(AdSimulation.displayMillis() + 100)
        assertEquals(listOf("loaded reward-1", "displayed reward-1", "paid reward-1", "rewarded reward-1 3", "hidden reward-1"), heard)

        heard.clear()
        val native = engine.createLoader(AdConfig(10, "native-1", null))
        native.setListener(listener)
        assertTrue(native.load(null))
        dart.waitFor(100)
        assertEquals(listOf("loaded native-1"), heard)
        // A native load reports only loaded and must leave the ad in loadedAd.
        assertTrue(native.loadedAd != null)
    }

    /**
     * Depth-first search that returns the first MaxAdView or null, which lets the tests find the
     * ad and also prove it was removed.
     */
    private fun findAdView(view: View): MaxAdView? = when (view) {
        is MaxAdView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findAdView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Each callback appends one line of the form "event unitId [detail]", so a test compares a
     * whole sequence with one list, and expand and collapse are left unrecorded.
     */
    private class Recorder(val heard: MutableList<String>) : AdListener {
        override fun onAdLoaded(ad: AdBase) { heard += "loaded ${ad.adUnitId}" }
        override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
            // A missing error gives "null" in the line instead of a code.
            heard += "load failed ${loadFailedInfo.adUnitId} ${loadFailedInfo.error?.getErrorCode()}"
        }
        override fun onAdDisplayed(ad: AdBase) { heard += "displayed ${ad.adUnitId}" }
        override fun onAdDisplayFailed(ad: AdBase, error: AdError2?) { heard += "display failed ${ad.adUnitId}" }
        override fun onAdClicked(ad: AdBase) { heard += "clicked ${ad.adUnitId}" }
        override fun onAdHidden(ad: AdBase) { heard += "hidden ${ad.adUnitId}" }
        override fun onUserRewarded(ad: AdBase, reward: RewardInfo?) { heard += "rewarded ${ad.adUnitId} ${reward?.getAmount()}" }
        override fun onAdRevenuePaid(ad: AdBase) { heard += "paid ${ad.adUnitId}" }
        override fun onAdExpanded(ad: AdBase) {}
        override fun onAdCollapsed(ad: AdBase) {}
    }
}
