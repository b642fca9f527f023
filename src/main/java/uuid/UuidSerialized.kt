/*
 * Serialized form of Uuid that writes the two 64-bit halves as longs and reads them back in the
 * same order. readResolve then turns the result into a Uuid.
 */
package uuid

import java.io.Externalizable
import java.io.IOException
import java.io.ObjectInput
import java.io.ObjectOutput

class UuidSerialized : Externalizable {

    var mostSigBits: Long = 0
    var leastSigBits: Long = 0

    private fun readResolve(): Any {
        // Both halves being zero yields the shared NIL instance, so a deserialized nil value is
        // identical to Uuid.NIL.
        return if (this.mostSigBits == 0L && this.leastSigBits == 0L) Uuid.NIL else Uuid(
                this.mostSigBits,
                this.leastSigBits
        )
    }

    @Throws(IOException::class)
    override fun readExternal(input: ObjectInput) {
        // Read order must match writeExternal, most significant half first.
        mostSigBits = input.readLong()
        leastSigBits = input.readLong()
    }

    @Throws(IOException::class)
    override fun writeExternal(output: ObjectOutput) {
        output.writeLong(mostSigBits)
        output.writeLong(leastSigBits)
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
