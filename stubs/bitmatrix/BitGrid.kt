// Stand-in for zxing's BitMatrix under a renamed package (outside code): a grid of bits.
package bitmatrix

class BitGrid(val width: Int, val height: Int) {
    val bits = BooleanArray(width * height)
}
