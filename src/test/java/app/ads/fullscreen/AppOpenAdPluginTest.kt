/*
 * Tests the app-open ad plugin over its channel: first the error codes before an ad exists or is
 * loaded, then a load, a show and the events sent back to Dart. Before each test
 * AppOpenAdBridge.instances is emptied and the Dart side relaunched, so an id such as 7 from an
 * earlier test is gone; received picks Dart messages by the call prefix of one method.
 */
package app.ads.fullscreen

import dartside.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppOpenAdPluginTest {
    private val dart = DartSide(System.out)
    private val channel = "plugins.flutter.io/guru_appopenad_flutter"

    private fun call(method: String, args: Any? = null) = dart.call(channel, method, args)

    private fun received(method: String) = dart.received.filter { it.startsWith("call $channel $method ") }

    @Before
    fun freshProcess() {
        AppOpenAdBridge.instances.clear()
        dart.launch()
    }

    @Test
    fun appOpenAdLoadsShowsAndReportsDisplayRevenueAndDismissalToDart() {
        assertEquals(true, call("initialize").value)
        // Before any load, id 7 answers a different error for availability and for show, and a
        // load without adUnitId is refused.
        assertEquals("not_create_openad", call("isAdAvailable", mapOf("id" to 7)).code)
        assertEquals("ad_not_loaded", call("show", mapOf("id" to 7)).code)
        assertEquals("no_adunit_id", call("load", mapOf("id" to 7)).code)
        assertEquals(true, call("load", mapOf("id" to 7, "adUnitId" to "open-1")).value)
        dart.waitFor(50)
        assertEquals(1, received("onAdLoaded").size)
        assertEquals(true, call("isAdAvailable", mapOf("id" to 7)).value)

        assertEquals(true, call("show", mapOf("id" to 7)).value)
        dart.waitFor(50)
        assertEquals(1, received("onAdDisplayed").size)
        val paid = received("onAdPaidEvent").single()
        // The paid message must carry the id, a publisher_revenue key and the amount 0.0015.
        assertTrue(paid, paid.contains("\"id\": 7") && paid.contains("publisher_revenue") && paid.contains("0.0015"))
        dart.waitFor(1000)
        assertEquals(1, received("onAdDismiss").size)
        assertEquals(2, received("onAdLoaded").size) // the plugin loads the next ad on dismissal
    }
}
