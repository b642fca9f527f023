/*
 * Robolectric tests for three image helpers. ImageLoader.awaitImage should turn a file URI into
 * base64 PNG bytes, or into an empty string when the file does not exist. CacheSizePolicy should
 * give a 0.2 cache fraction normally and 0.15 on a low-RAM device. UriCacheKeyResolver should add
 * the night-mode value to keys of android.resource URIs and leave other URIs as they are. Each
 * assertion builds its object after the device state it depends on has been set.
 */
package image

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import image.loader.ImageLoader
import image.memory.CacheSizePolicy
import imagecache.UriCacheKeyResolver
import imageoptions.LoadOptions
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImageTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loadsAnImageAsBase64PngOrEmptyWhenMissing() = runBlocking {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val file = File(context.cacheDir, "dot.png")
        // Writes a real 3x2 PNG into the cache directory so the loader has an actual file to read.
        file.outputStream().use { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        // Decodes the base64 answer and then the PNG, so the size check shows the pixels survived
        // the round trip.
        val png = Base64.decode(ImageLoader.awaitImage(activity, Uri.fromFile(file)), Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(png, 0, png.size)
        assertEquals(3 to 2, bitmap.width to bitmap.height)
        assertEquals("", ImageLoader.awaitImage(activity, Uri.fromFile(File(context.cacheDir, "none.png"))))
    }

    @Test
    fun lowRamDevicesGetASmallerCacheShare() {
        assertEquals(0.2, CacheSizePolicy(context).cacheFraction, 0.0)
        // The flag is set before a second policy is built, and that policy is expected to report
        // the smaller share.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setIsLowRamDevice(true)
        assertEquals(0.15, CacheSizePolicy(context).cacheFraction, 0.0)
    }

    @Test
    fun resourceUrisGetTheNightModeInTheirKey() {
        // With the night qualifier the key gains the suffix 32, which equals
        // Configuration.UI_MODE_NIGHT_YES. The web URI keeps its plain string.
        RuntimeEnvironment.setQualifiers("+night")
        val options = LoadOptions(context)
        val resolver = UriCacheKeyResolver()
        val resource = Uri.parse("android.resource://pkg/drawable/card")
        assertEquals("$resource-32", resolver.getCacheKey(resource, options))
        val web = Uri.parse("https://localhost/card.png")
        assertEquals(web.toString(), resolver.getCacheKey(web, options))
    }
}
