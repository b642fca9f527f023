/*
 * Tests Uuid. It must print in the standard hyphenated form, matching java.util.UUID for the same
 * halves. Each half must compare as unsigned. Java serialization must keep equality and give back
 * the shared NIL instance.
 */
package uuid

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class UuidTest {
    @Test
    fun printsInTheStandardForm() {
        // -0x123456789abcdf0L has the same bits as 0xfedcba9876543210, so the second half prints
        // fedc-ba9876543210.
        val uuid = Uuid(0x0123456789abcdefL, -0x123456789abcdf0L)
        assertEquals("01234567-89ab-cdef-fedc-ba9876543210", uuid.toString())
        val java = java.util.UUID.randomUUID()
        assertEquals(java.toString(), Uuid(java.mostSignificantBits, java.leastSignificantBits).toString())
    }

    @Test
    fun comparesHalvesUnsigned() {
        // Read unsigned, MIN_VALUE is 2^63, which is above MAX_VALUE; the same holds for -1
        // against 1 in the low half.
        assertTrue(Uuid(Long.MIN_VALUE, 0L) > Uuid(Long.MAX_VALUE, 0L))
        assertTrue(Uuid(1L, -1L) > Uuid(1L, 1L))
    }

    @Test
    fun serializationRoundTripsAndKeepsNil() {
        val uuid = Uuid(42L, -7L)
        assertEquals(uuid, roundTrip(uuid))
        // An all-zero Uuid reads back as the very same NIL object, not just an equal one.
        assertSame(Uuid.NIL, roundTrip(Uuid(0L, 0L)))
    }

    private fun roundTrip(value: Any): Any {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { o -> o.writeObject(value) } }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject()
    }
}
