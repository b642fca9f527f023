/*
 * Tests DefaultRandom. Bounded draws must stay inside their half-open range, an empty range must
 * be refused, and serialization must give back a DefaultRandom.
 */
package random

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomTest {
    @Test
    fun boundedDrawsStayInTheirRange() {
        val random = DefaultRandom()
        val seen = HashSet<Long>()
        // 300 draws over three values are expected to hit each value at least once.
        repeat(300) {
            val v = random.nextLong(1000L, 1003L)
            assertTrue("$v", v in 1000L until 1003L)
            seen += v
            assertTrue(random.nextLong(3L) in 0L until 3L)
            assertTrue(random.nextInt(-2, 2) in -2 until 2)
            // The lower bound is MIN_VALUE + 1, so MIN_VALUE itself must never appear.
            assertTrue(random.nextLong(Long.MIN_VALUE + 1, Long.MAX_VALUE) != Long.MIN_VALUE)
        }
        assertEquals(setOf(1000L, 1001L, 1002L), seen)
    }

    @Test(expected = IllegalArgumentException::class)
    fun emptyRangeIsRefused() {
        // from equals until, so the range is empty and must throw.
        DefaultRandom().nextLong(5L, 5L)
    }

    @Test
    fun serializedDefaultRandomReadsBackAsADefaultRandom() {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(DefaultRandom()) } }
        val back = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject()
        assertTrue(back is DefaultRandom)
    }
}
