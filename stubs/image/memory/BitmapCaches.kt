// Stand-ins for Coil's memory cache parts (outside code: the image loader's internals under the app's
// image.memory package), used only by dead kinds of image.memory.TaskDispatcher.
package image.memory

import android.graphics.Bitmap
import coil.memory.MemoryCache.Key

interface StrongBitmapCache {
    fun trimMemory(level: Int)
    fun get(key: Key): CachedBitmap?
    fun set(key: Key, bitmap: Bitmap, extras: Map<String, Any>)
}

/** Keeps bitmaps by key without holding them. */
class WeakBitmapCache {
    private val entries = HashMap<Key, java.lang.ref.WeakReference<CachedBitmap>>()

    fun get(key: Key): CachedBitmap? = entries[key]?.get()

    fun set(key: Key, bitmap: Bitmap, extras: Map<String, Any>, sizeBytes: Int) {
        entries[key] = java.lang.ref.WeakReference(CachedBitmap(bitmap, extras))
    }
}

class BitmapMemoryCache(val strongCache: StrongBitmapCache, val weakCache: WeakBitmapCache)

class RequestValidator
