/*
 * Holds a width and a height extent, with a shared zero constant and a compact text form.
 */
package app.size

import dimension.Extent

data class Size(
    val width: Extent,
    val height: Extent,
) {
    companion object {
        val ZERO = Size(ZeroExtent, ZeroExtent)
    }

    override fun toString() = "Size(width=$width, height=$height)"
}
