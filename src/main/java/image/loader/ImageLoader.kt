/*
 * Suspends the caller until ImageManager loads the URI and BitmapCallback resumes it with the
 * Base64 PNG string, or an empty string.
 */
package image.loader

import android.app.Activity
import android.net.Uri
import com.google.android.gms.common.images.ImageManager
import kotlin.coroutines.suspendCoroutine

object ImageLoader {
     @JvmStatic
     suspend fun awaitImage(activity: Activity, uri: Uri): String = suspendCoroutine { continuation ->

        val imageManager = ImageManager.create(activity)

        imageManager.loadImage(BitmapCallback(continuation), uri)
    }
}
