package imagecache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import imageoptions.LoadOptions

/**
 * A [KeyResolver] for [Uri] data types.
 */
class UriCacheKeyResolver : KeyResolver {
    override fun getCacheKey(data: Any, options: LoadOptions): String {
        // Throws ClassCastException if data is not a Uri.
        return (data as Uri).let {
            // resource URIs may resolve to other content in night mode
            if (it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
                // Only the night bits of uiMode are appended, so a resource URI gets a separate
                // cache key in night and day mode while other URIs keep one key.
                val nightMode = options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                it.toString() + "-" + nightMode
            } else {
                it.toString()
            }
        }
    }
}
