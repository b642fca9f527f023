/*
 * A Random whose overridden methods all forward to RandomBase.defaultRandom, so it holds no state
 * of its own. On Java serialization, writeReplace substitutes DefaultRandomSerialized.instance, so
 * the stream carries that object instead of this class.
 */
package random

import java.io.Serializable

internal class DefaultRandom : RandomBase(), Serializable {

    override fun nextInt(): Int = RandomBase.defaultRandom.nextInt()

    override fun nextLong(): Long = RandomBase.defaultRandom.nextLong()

    override fun nextBits(bitCount: Int): Int = RandomBase.defaultRandom.nextBits(bitCount)

    override fun nextLong(until: Long): Long {
        return RandomBase.defaultRandom.nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long = RandomBase.defaultRandom.nextLong(from, until)

    override fun nextInt(from: Int, until: Int): Int = RandomBase.defaultRandom.nextInt(from, until)

    private fun writeReplace(): Any = DefaultRandomSerialized.instance

}
