package util

import android.graphics.Bitmap
import android.os.Build

object BitmapDefaults {
    /** Hardware bitmaps where the platform has them (API 26 on), else ARGB_8888. */
    @JvmField
    val DEFAULT_CONFIG: Bitmap.Config =
        if (Build.VERSION.SDK_INT >= 26) Bitmap.Config.HARDWARE else Bitmap.Config.ARGB_8888
}
