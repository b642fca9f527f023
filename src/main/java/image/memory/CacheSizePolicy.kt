/*
 * Holds image-cache settings for a context: the bitmap pool and thread-detail flags are fixed
 * true, and cacheFraction is 0.2, or 0.15 when the ActivityManager reports a low-RAM device.
 */
package image.memory

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat

import util.BitmapDefaults

class CacheSizePolicy(@JvmField val context: Context) {
    @JvmField
    val saveThreadDetails = true

    @JvmField
    val useBitmapPool: Boolean = true

    @JvmField
    val cacheFraction: Double = run {
        val defaultConfig: Bitmap.Config = BitmapDefaults.DEFAULT_CONFIG
        var fraction = 0.2
        try {
            val activityManager: ActivityManager? = ContextCompat.getSystemService(context, ActivityManager::class.java)
            // A null ActivityManager makes !! throw, and the empty catch keeps the default 0.2
            // rather than failing construction.
            if (activityManager!!.isLowRamDevice) {
                fraction = 0.15
            }
        } catch (_: Exception) {
        }
        fraction
    }
}
