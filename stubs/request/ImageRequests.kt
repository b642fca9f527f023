// Stand-ins for Coil's image request, options and result under a renamed package (outside code: the
// image loader), used only by dead kinds of image.memory.TaskDispatcher: the fields they read.
package request

import android.content.Context
import android.graphics.drawable.Drawable
import coil.memory.MemoryCache

class LoadRequest(
    val context: Context,
    val memoryCachePolicy: Int,
    val allowHardware: Boolean,
    val parameters: Parameters,
    val transformations: List<Any>?,
) {
    class Parameters(val values: Map<String, Any?>)
}

class LoadOptions

class LoadResult(
    val drawable: Drawable,
    val request: LoadRequest,
    val dataSource: Int,
    val memoryCacheKey: MemoryCache.Key,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
)
