package random

import java.io.Serializable

/**
 * What a DefaultRandom is written as; reading it back gives a DefaultRandom again, which draws
 * from the same shared default generator.
 */
class DefaultRandomSerialized private constructor() : Serializable {

    private fun readResolve(): Any = DefaultRandom()

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val instance = DefaultRandomSerialized()
    }
}
