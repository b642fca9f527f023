/*
 * Tests the dynamic link plugin over the guru_dynamiclink channel against a LinkService started
 * for each test with one app id and its secret. Before each test the service url is put in the
 * dynamiclinks.server system property and the Dart side launched; after it the property is cleared
 * and the service stopped. configure sends the app id, secret and device id that the link tests
 * send first; they then build short links and resolve them back through the service, and the last
 * test hands intents to the running activity.
 */
package app.dynamiclink

import android.content.Intent
import android.net.Uri
import dartside.DartSide
import linkservice.LinkService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DynamicLinkTest {
    private val ch = "guru_dynamiclink"
    private lateinit var service: LinkService
    private lateinit var dart: DartSide

    @Before
    fun start() {
        // app-1 is the only app the service knows, with secret-1 as its secret, so
        // configure(secret = "wrong") sends a secret that does not match.
        service = LinkService(mapOf("app-1" to "secret-1"), 0)
        // Set before dart.launch, so it is in place when the app starts.
        System.setProperty("dynamiclinks.server", service.url())
        dart = DartSide(System.out)
        dart.launch()
    }

    @After
    fun stop() {
        System.clearProperty("dynamiclinks.server")
        service.stop()
    }

    private fun configure(secret: String = "secret-1") {
        dart.call(ch, "setAppId", mapOf("appId" to "app-1"))
        dart.call(ch, "setSecretKey", mapOf("secretKey" to secret))
        dart.call(ch, "setDeviceId", mapOf("deviceId" to "device-1"))
    }

    @Test
    fun configuresTheClientAndHoldsEventsUntilReady() {
        // Each setter is checked three ways: a blank value and a null argument both answer its own
        // error code, and a real value answers true.
        for ((method, key, code) in listOf(
            Triple("setAppId", "appId", "APP_ID_ERROR"), Triple("setSecretKey", "secretKey", "SECRET_KEY_ERROR"),
            Triple("setDeviceId", "deviceId", "DEVICE_ID_ERROR"), Triple("setUid", "uid", "UID_ERROR"),
            Triple("setAccessToken", "accessToken", "ACCESS_TOKEN_ERROR"),
        )) {
            assertEquals(code, dart.call(ch, method, mapOf(key to " ")).code)
            assertEquals(code, dart.call(ch, method, null).code)
            assertEquals(true, dart.call(ch, method, mapOf(key to "v-$key")).value)
        }
        assertEquals(true, dart.call(ch, "isDebug", mapOf("appId" to false)).value)
        // The launch intent's event waits for notifyFlutterReady.
        assertTrue(dart.received.none { it.contains("onDeepLinkSuccess") })
        assertEquals(true, dart.call(ch, "notifyFlutterReady", null).value)
        // The only message on the channel is then the held launch event, with an empty link.
        assertEquals(listOf("call $ch onDeepLinkSuccess {\"link\": \"\"}"), dart.received.filter { it.contains(ch) })
    }

    @Test
    fun buildsAShortLinkSignedForTheApp() {
        configure()
        val short = dart.call(ch, "buildShortLink", mapOf("link" to "https://play.example/game?level=3")).value as String
        // The short link is expected under the service's s/ path.
        assertTrue(short, short.startsWith(service.url() + "s/"))
        // An empty link fails, and so does a correct app id with the wrong secret.
        assertEquals("BUILD_SHORT_LINK_FAILED", dart.call(ch, "buildShortLink", mapOf("link" to "")).code)
        configure(secret = "wrong")
        assertEquals("BUILD_SHORT_LINK_FAILED", dart.call(ch, "buildShortLink", mapOf("link" to "https://play.example/x")).code)
    }

    @Test
    fun resolvesAShortLinkBackToItsDeepLink() {
        configure()
        val short = dart.call(ch, "buildShortLink", mapOf("link" to "https://play.example/daily")).value
        // Resolving the link just built gives back the original deep link; an empty link and the
        // unknown s/none path both fail.
        assertEquals("https://play.example/daily", dart.call(ch, "getDynamicLink", mapOf("dynamicLink" to short)).value)
        assertEquals("GET_DYNAMIC_LINK_FAILED", dart.call(ch, "getDynamicLink", mapOf("dynamicLink" to "")).code)
        assertEquals("GET_DYNAMIC_LINK_FAILED", dart.call(ch, "getDynamicLink", mapOf("dynamicLink" to service.url() + "s/none")).code)
    }

    @Test
    fun appLinksReachTheDartSide() {
        // Ready first, so the intents below are delivered at once rather than held.
        dart.call(ch, "notifyFlutterReady", null)
        dart.intent(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.example/open/daily")))
        // An intent with source=shortlink extras goes out as onLinkSuccess, with uri as link, v as
        // version and ct as click_timestamp.
        dart.intent(Intent(Intent.ACTION_VIEW).putExtra("source", "shortlink").putExtra("uri", "https://play.example/x")
            .putExtra("v", "2").putExtra("ct", 1700000000000L))
        assertEquals(listOf(
            "call $ch onDeepLinkSuccess {\"link\": \"\"}",
            "call $ch onDeepLinkSuccess {\"link\": \"https://play.example/open/daily\"}",
            "call $ch onLinkSuccess {\"click_timestamp\": 1700000000000, \"link\": \"https://play.example/x\", \"version\": \"2\"}",
        ), dart.received.filter { it.contains(ch) }.map { it.replace("\\/", "/") })
    }
}
