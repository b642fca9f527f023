/*
 * Turns an ImageManager load callback into a coroutine resume, with the loaded drawable encoded as
 * a Base64 PNG string.
 */
package image.loader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Base64
import com.google.android.gms.common.images.ImageManager
import java.io.ByteArrayOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BitmapCallback(@JvmField val continuation: Continuation<String>) :
    ImageManager.OnImageLoadedListener {

    override fun onImageLoaded(uri: Uri, drawable: Drawable?, isRequestedDrawable: Boolean) {
        val image = drawable?.let {
            // A drawable that is not a BitmapDrawable gives a null bitmap, so nothing is
            // compressed and the empty byte array encodes to an empty string.
            val bitmap = (it as? BitmapDrawable)?.bitmap
            val outputStream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            val byteArray: ByteArray = outputStream.toByteArray()
            Base64.encodeToString(byteArray, Base64.DEFAULT)
        } ?: ""
        // A null drawable also resumes the caller, with an empty string.
        continuation.resume(image)
    }
}
