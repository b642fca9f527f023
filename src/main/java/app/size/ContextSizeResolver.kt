package app.size

import android.content.Context
import app.loader.Loader
import kotlin.math.max

/**
 * A [SizeResolver] that uses the display of a [Context] to determine a [Size].
 *
 * @param context This keeps a hard reference to a context.
 */
class ContextSizeResolver(
    private val context: Context,
) : SizeResolver {
    override fun resolve(loader: Loader): Size {
        // Use the larger display dimension for both the width and the height.
        val metrics = context.resources.displayMetrics
        // For a 1080x2340 display, both extents are 2340, so the result does not change with
        // rotation.
        val extent = MaxSizeBound(max(metrics.widthPixels, metrics.heightPixels))
        return Size(extent, extent)
    }

    /**
     * Equality depends only on the context, and hashCode uses the same field so the two stay
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is ContextSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
