// Stand-in for zxing's EAN-13 writer under a renamed package (outside code), used only by a dead kind of
// image.memory.TaskDispatcher: encoding is not stood in for.
package ean

import barcode.BarcodeEncoder
import bitmatrix.BitGrid
import java.util.EnumMap

class Ean13Encoder(val kind: Int) : BarcodeEncoder {
    override fun encode(input: String?, format: Int, hints: EnumMap<*, *>?): BitGrid =
        throw UnsupportedOperationException("EAN-13 encoding is not stood in for")
}
