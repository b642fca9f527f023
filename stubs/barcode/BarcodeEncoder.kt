// Stand-in for zxing's Writer under a renamed package (outside code).
package barcode

import bitmatrix.BitGrid
import java.util.EnumMap

interface BarcodeEncoder {
    fun encode(input: String?, format: Int, hints: EnumMap<*, *>?): BitGrid
}
