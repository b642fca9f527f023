// Stand-in for Coil's decode utilities under a renamed package (outside code: the image loader).
package decode

object DecodeUtils {
    /** The scale that fits (scale 0) or fills (else) a source into a target size. */
    fun sizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: Int): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return if (scale == 0) maxOf(widthPercent, heightPercent) else minOf(widthPercent, heightPercent)
    }
}
