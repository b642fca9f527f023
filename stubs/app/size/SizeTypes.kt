// Stand-ins for the image loader library's size types (outside code: Coil-style types that the app's
// copies in app.size name): an undefined extent, a pixel bound and the resolver interface.
package app.size

import app.loader.Loader
import dimension.Extent

object ZeroExtent : Extent

data class MaxSizeBound(val px: Int) : Extent

interface SizeResolver {
    fun resolve(loader: Loader): Size
}
