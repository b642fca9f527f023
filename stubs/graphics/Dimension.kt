// Stand-in for Coil's bitmap helpers under a renamed package (outside code: the image loader), used only
// by dead kinds of image.memory.TaskDispatcher.
package graphics

import android.graphics.Bitmap

object Dimension {
    fun allocationByteCount(bitmap: Bitmap): Int = bitmap.allocationByteCount

    fun isHardware(config: Bitmap.Config): Boolean = config == Bitmap.Config.HARDWARE
}
