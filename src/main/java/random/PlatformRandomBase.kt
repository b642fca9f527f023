package random

import java.util.Random

/**
 * A RandomBase drawing from the java.util.Random that impl returns. The int argument is a variant
 * tag the callers pass as 0; it changes nothing.
 */
abstract class PlatformRandomBase(@Suppress("UNUSED_PARAMETER") variant: Int) : RandomBase() {

    abstract fun impl(): Random

    // The top bits of an int are the best mixed, so they are the ones kept.
    override fun nextBits(bitCount: Int): Int =
        impl().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = impl().nextInt()

    override fun nextLong(): Long = impl().nextLong()
}
