package app.ads.bridge

import unsigned.UnsignedShortArray

class ShortArrayBuilder : PrimitiveArrayBuilder<UnsignedShortArray>() {
    var buffer: ShortArray = ShortArray(0)
    var position: Int = 0

    override fun size(): Int = position
    override fun ensureCapacity(minSize: Int) {
        // Copy the content to the new array if capacity is not enough, otherwise do nothing
        if (buffer.size < minSize) {
            // Grows to at least double: size 4 needing 5 becomes 8, while needing 20 becomes 20.
            buffer = buffer.copyOf(if(minSize < buffer.size * 2) buffer.size * 2 else minSize)
        }
    }
    /**
     * Trims to position, so spare capacity never shows up in the result.
     */
    override fun build(): UnsignedShortArray = UnsignedShortArray(buffer.copyOf(position))
}
