package random

/**
 * A source of random numbers: subclasses supply nextBits, and the bounded draws are built on it.
 * Every bounded draw takes from inclusive and until exclusive and needs from < until.
 */
abstract class RandomBase {

    /** The next random int holding bitCount random low bits (0..32) and zeros above them. */
    abstract fun nextBits(bitCount: Int): Int

    open fun nextInt(): Int = nextBits(32)

    open fun nextLong(): Long = nextInt().toLong().shl(32) + nextInt()

    open fun nextInt(from: Int, until: Int): Int {
        require(until > from) { "Random range is empty: [$from, $until)." }
        val n = until - from
        if (n > 0 || n == Int.MIN_VALUE) {
            // A power of two takes exactly its bits; otherwise draws that would bias the
            // remainder are rejected and drawn again.
            val rnd = if (n and -n == n) {
                nextBits(31 - Integer.numberOfLeadingZeros(n))
            } else {
                var v: Int
                do {
                    val bits = nextInt().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                v
            }
            return from + rnd
        }
        // The span overflows Int: draw whole ints until one falls in range.
        while (true) {
            val rnd = nextInt()
            if (rnd in from until until) return rnd
        }
    }

    open fun nextLong(until: Long): Long = nextLong(0L, until)

    open fun nextLong(from: Long, until: Long): Long {
        require(until > from) { "Random range is empty: [$from, $until)." }
        val n = until - from
        if (n > 0) {
            val rnd: Long
            if (n and -n == n) {
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()
                rnd = when {
                    nLow != 0 -> nextBits(31 - Integer.numberOfLeadingZeros(nLow)).toLong() and 0xFFFF_FFFFL
                    nHigh == 1 -> nextInt().toLong() and 0xFFFF_FFFFL
                    else -> nextBits(31 - Integer.numberOfLeadingZeros(nHigh)).toLong().shl(32) +
                        (nextInt().toLong() and 0xFFFF_FFFFL)
                }
            } else {
                var v: Long
                do {
                    val bits = nextLong().ushr(1)
                    v = bits % n
                } while (bits - v + (n - 1) < 0)
                rnd = v
            }
            return from + rnd
        }
        while (true) {
            val rnd = nextLong()
            if (rnd in from until until) return rnd
        }
    }

    companion object {
        /** The generator the default random draws from: one java.util.Random per thread. */
        val defaultRandom: RandomBase = ThreadLocalRandomSource()
    }
}
