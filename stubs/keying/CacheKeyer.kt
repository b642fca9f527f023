// Stand-in for Coil's Keyer under a renamed package (outside code: the image loader).
package keying

import request.LoadOptions

fun interface CacheKeyer<T> {
    fun key(data: T, options: LoadOptions): String?
}
