/*
 * Pairs a cached bitmap with its metadata extras, with value equality over both fields, so two
 * entries match only when bitmap and extras are both equal.
 */
package image.memory

import android.graphics.Bitmap

class CachedBitmap(
    @JvmField val bitmap: Bitmap,
    @JvmField val extras: Map<String, Any>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedBitmap) return false
        return bitmap == other.bitmap && extras == other.extras
    }

    override fun hashCode(): Int {
        // Both field hashes are combined with 31, which keeps hashCode consistent with equals.
        return 31 * bitmap.hashCode() + extras.hashCode()
    }

    override fun toString(): String {
        return "Value(bitmap=$bitmap, extras=$extras)"
    }
}
