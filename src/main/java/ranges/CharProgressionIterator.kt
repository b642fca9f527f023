/*
 * Yields character codes from first by step up to and including last, which must be reachable by
 * whole steps; an empty start sets next to last with hasNextValue false, so nextChar throws
 * NoSuchElementException.
 */
package ranges

import java.util.NoSuchElementException

class CharProgressionIterator(first: Char, last: Char, val step: Int) : CharIterator() {
    private val last: Int = last.toInt()
    private var hasNextValue = if (step > 0) first.toInt() <= last.toInt() else first.toInt() >= last.toInt()
    private var next = if (hasNextValue) first.toInt() else last.toInt()

    override fun hasNext(): Boolean = hasNextValue

    override fun nextChar(): Char {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            next += step
        }
        return value.toChar()
    }
}
