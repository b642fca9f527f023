// Stand-ins for Coil's size types under a renamed package (outside code: the image loader), used only by
// dead kinds of image.memory.TaskDispatcher.
package size

open class SizeDimension

class PixelDimension(val px: Int) : SizeDimension()

data class TargetSize(val width: SizeDimension, val height: SizeDimension) {
    companion object {
        val ORIGINAL = TargetSize(SizeDimension(), SizeDimension())
    }
}
