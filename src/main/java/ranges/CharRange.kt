/*
 * Closed Char range over CharProgression's first and last, empty whenever first exceeds last. All
 * empty ranges are equal and hash to -1; others hash as 31 times first's code plus last's code,
 * e.g. 'a'..'b' gives 31*97+98 = 3105.
 */
package ranges

class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive), kotlin.ranges.ClosedRange<Char> {
    override val start: Char get() = first

    override val endInclusive: Char get() = last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty()) -1
        else 31 * first.code + last.code

    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Char. */
        val EMPTY: CharRange = CharRange('\u0001', '\u0000')
    }
}
