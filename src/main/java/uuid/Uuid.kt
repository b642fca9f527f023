package uuid

import common.AdapterConflictChecker
import java.io.Serializable
import v7.EnumCodec

/**
 * A universally unique identifier (UUID).
 */
class Uuid(val mostSigBits: Long, val leastSigBits: Long) : Comparable<Uuid>, Serializable {

    /**
     * Java serialization writes a UuidSerialized proxy in place of this object, and that proxy's
     * readResolve turns it back into a Uuid.
     */
    private fun writeReplace(): Any {
        val builder = UuidSerialized()
        builder.mostSigBits = mostSigBits
        builder.leastSigBits = leastSigBits
        return builder
    }

    // Both halves are compared as unsigned values.
    override fun compareTo(other: Uuid): Int {
        return if (mostSigBits != other.mostSigBits) {
            // The halves are compared unsigned, so 0x8000000000000000L sorts after
            // 0x7FFFFFFFFFFFFFFFL even though it is negative as a signed Long.
            mostSigBits.toULong().compareTo(other.mostSigBits.toULong())
        } else {
            leastSigBits.toULong().compareTo(other.leastSigBits.toULong())
        }
    }

    /**
     * Compares this object to the specified object. The result is <tt>true</tt> if and only if the
     * argument is not <tt>null</tt>, is a <tt>Uuid</tt> object, and contains
     * the same value, bit for bit, as this object.
     *
     * @param other The object to be compared
     * @return <tt>true</tt> if the objects are the same; <tt>false</tt> otherwise
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if ((other == null || other !is Uuid)) {
            return false
        }

        return mostSigBits == other.mostSigBits && leastSigBits == other.leastSigBits
    }

    override fun hashCode(): Int {
        val hilo = mostSigBits xor leastSigBits
        // The 64-bit xor of both halves is folded to 32 bits by xoring its high and low words.
        return (hilo ushr 32 xor hilo).toInt()
    }

    override fun toString(): String {
        // The 36 bytes hold 32 hex digits in 8-4-4-4-12 groups, with hyphens at 8, 13, 18 and 23.
        val b = ByteArray(36)
        AdapterConflictChecker.writeHexBytes(mostSigBits, 0, 0, 4, b)
        b[8] = '-'.code.toByte()
        AdapterConflictChecker.writeHexBytes(mostSigBits, 9, 4, 6, b)
        b[13] = '-'.code.toByte()
        AdapterConflictChecker.writeHexBytes(mostSigBits, 14, 6, 8, b)
        b[18] = '-'.code.toByte()
        AdapterConflictChecker.writeHexBytes(leastSigBits, 19, 0, 2, b)
        b[23] = '-'.code.toByte()
        AdapterConflictChecker.writeHexBytes(leastSigBits, 24, 2, 8, b)
        return b.decodeToString()
    }

    companion object {

        val generator = EnumCodec(14)
        /**
         * readResolve returns this shared instance for all-zero bits.
         */
        val NIL = Uuid(0L, 0L)
    }
}
