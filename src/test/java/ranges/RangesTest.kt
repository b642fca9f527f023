/*
 * Tests the range types: iteration, containment and printing, including inclusive last elements,
 * empty ranges and NaN bounds.
 */
package ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RangesTest {
    @Test
    fun charRangeIteratesContainsAndPrints() {
        val range = CharRange('a', 'c')
        assertEquals(listOf('a', 'b', 'c'), range.toList())
        assertTrue('b' in range)
        assertFalse('d' in range)
        assertEquals("a..c", range.toString())
        // Empty ranges are equal whatever their bounds.
        assertEquals(CharRange('z', 'a'), CharRange.EMPTY)
        assertEquals(emptyList<Char>(), CharRange('c', 'a').toList())
    }

    @Test
    fun longRangeIteratesToItsLastElement() {
        assertEquals(listOf(1L, 2L, 3L), LongRange(1L, 3L).toList())
        // A range that ends at MAX_VALUE yields one element; iteration must stop there and not
        // step past the last value.
        assertEquals(listOf(Long.MAX_VALUE), LongRange(Long.MAX_VALUE, Long.MAX_VALUE).toList())
        assertTrue(LongRange(3L, 1L).isEmpty())
        assertEquals(emptyList<Long>(), LongRange(3L, 1L).toList())
    }

    @Test
    fun stepIteratorStopsAtLast() {
        // With step 2, iteration from a to e yields a, c and e, and includes the last value.
        val it = CharProgressionIterator2('a'.code, 'e'.code, 2)
        assertEquals(listOf('a'.code, 'c'.code, 'e'.code), it.asSequence().toList())
    }

    @Test
    fun floatRangeNeverHoldsNaN() {
        val range = FloatRange(0f, 1f)
        assertTrue(range.contains(0.5f))
        // NaN is never contained, and a range whose start is NaN counts as empty.
        assertFalse(range.contains(Float.NaN))
        assertTrue(FloatRange(Float.NaN, 1f).isEmpty())
        // Empty float ranges are equal, even when one of them has a NaN bound.
        assertEquals(FloatRange(2f, 1f), FloatRange(Float.NaN, 0f))
    }
}
