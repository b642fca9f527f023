/*
 * Robolectric tests for the orientation, rating, share and launch-argument plugins. DartSide acts
 * as the Dart end of their platform channels: it launches the activity, sends calls, and records
 * what comes back in received as text. Every test launches first because the plugins answer
 * through the running activity. Share calls are sent with callLater because their reply waits for
 * the chooser's activity result.
 */
package plugins

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.net.Uri
import dartside.DartSide
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PluginsTest {
    private val dart = DartSide(System.out)
    private val share = "dev.fluttercommunity.plus/share"
    /**
     * Prefix of the pigeon channel names; the method name is appended to it.
     */
    private val args = "dev.flutter.pigeon.flutter_launch_arguments.ArgumentsService."

    private fun launch(extras: Intent = Intent()): Activity = dart.launch(extras)

    /** The chooser's target intent, after the chooser was started for the share result. */
    private fun shared(): Intent {
        // Share starts a chooser for result, and the test expects request code 22643 on it.
        val started = shadowOf(dart.activity()).peekNextStartedActivityForResult()
        assertEquals(22643, started.requestCode)
        return started.intent.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun orientationStreamsSensorChangesUntilStopped() {
        launch()
        dart.listen("guru_orientation/event", null)
        assertEquals("success null", dart.call("guru_orientation/method", "start", null).toString())
        // Gravity along y reads as PortraitUp and gravity along x as LandscapeLeft, which are the
        // two expected events.
        dart.sensor(Sensor.TYPE_ACCELEROMETER, 0f, 9.8f, 0f)
        dart.sensor(Sensor.TYPE_ACCELEROMETER, 9.8f, 0f, 0f)
        assertEquals("success null", dart.call("guru_orientation/method", "stop", null).toString())
        // This reading comes after stop, so no third event is expected.
        dart.sensor(Sensor.TYPE_ACCELEROMETER, 0f, -9.8f, 0f)
        assertEquals(listOf("PortraitUp", "LandscapeLeft").map { "event guru_orientation/event success \"$it\"" }, dart.received)
        // Started again, then the activity goes away: its readings stop with it.
        dart.call("guru_orientation/method", "start", null)
        // Destroying the activity ends the restarted stream, so the count stays at 2.
        dart.controller().pause().stop().destroy()
        dart.sensor(Sensor.TYPE_ACCELEROMETER, 9.8f, 0f, 0f)
        assertEquals(2, dart.received.size)
    }

    @Test
    fun ratingAnswersPlatformVersionAndTheReviewOutcome() {
        launch()
        assertEquals("success \"Android 15\"", dart.call("guru_rating_flutter", "getPlatformVersion", null).toString())
        // Without the Play Store no review can be shown; the flow still answers.
        assertEquals("success null", dart.call("guru_rating_flutter", "rateApp", null).toString())
    }

    @Test
    fun shareTextAnswersTheChosenTarget() {
        launch()
        dart.callLater(share, "share", mapOf("text" to "hello", "subject" to "hi"))
        val sent = shared()
        assertEquals(listOf("hello", "hi"), listOf(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_SUBJECT)))
        // The reply carries the chosen component in flattened form: "com.example/.Send" comes back
        // as "com.example/com.example.Send".
        dart.activityResult(Activity.RESULT_OK, "com.example/.Send")
        // Escaped slashes in the recorded text are undone before comparing.
        assertEquals(listOf("reply $share share: success \"com.example/com.example.Send\""), dart.received.map { it.replace("\\/", "/") })
    }

    @Test
    fun shareFilesSendsAContentUriPerPathWithTheirCommonType() {
        // Each file holds its own name, so reading a URI back shows which file it points to.
        val files = listOf("a.png", "b.jpg").map { File(RuntimeEnvironment.getApplication().filesDir, it).apply { writeText(it) } }
        launch()
        dart.callLater(share, "shareFiles", mapOf("paths" to files.map { it.path }, "mimeTypes" to listOf("image/png", "image/jpeg")))
        val sent = shared()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals("image/*", sent.type)
        val uris = sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(listOf("a.png", "b.jpg"), uris.map { it.lastPathSegment })
        // The content URI must resolve through the content resolver to the file's bytes.
        assertEquals("b.jpg", RuntimeEnvironment.getApplication().contentResolver.openInputStream(uris[1])!!.reader().readText())
    }

    @Test
    fun shareUriAndASecondShareTellTheFirstItIsUnavailable() {
        launch()
        dart.callLater(share, "shareUri", mapOf("uri" to "https://example.com/x"))
        assertEquals("https://example.com/x", shared().getStringExtra(Intent.EXTRA_TEXT))
        dart.callLater(share, "share", mapOf("text" to "again"))
        // A second share while the first is pending answers the first with the unavailable value.
        assertEquals(listOf("reply $share shareUri: success \"dev.fluttercommunity.plus/share/unavailable\""), dart.received.map { it.replace("\\/", "/") })
    }

    @Test
    fun shareWithoutMapArgumentsFails() {
        launch()
        // A plain string argument instead of a map gets an error reply.
        val reply = dart.call(share, "share", "hello")
        assertEquals("error" to "Map arguments expected", reply.code to reply.message)
    }

    @Test
    fun launchArgumentsAnswerEachExtraAndNullWhenMissing() {
        launch(Intent().putExtra("s", "text").putExtra("b", true).putExtra("i", 7).putExtra("d", 2.5))
        val answers = listOf("getString" to "s", "getBool" to "b", "getInt" to "i", "getDouble" to "d", "getString" to "none")
            .map { (method, key) -> dart.send(args + method, listOf(key)) }
        // The int extra comes back as the Long 7, and the missing key as null.
        assertEquals(listOf(listOf("text"), listOf(true), listOf(7L), listOf(2.5), listOf(null)), answers)
    }
}
