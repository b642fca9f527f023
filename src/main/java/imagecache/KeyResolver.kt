package imagecache

import imageoptions.LoadOptions

/** Turns the data of an image request into the key its cached result is stored under. */
interface KeyResolver {
    fun getCacheKey(data: Any, options: LoadOptions): String
}
