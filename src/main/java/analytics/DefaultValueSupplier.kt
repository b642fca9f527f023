/*
 * Supplies default values by index: 0, 8, 11, 12 and 13 give Int 0, 15 gives Long 0, 10 gives
 * true, the other listed indices give an empty string, and any other index gives false.
 */
package analytics

internal class DefaultValueSupplier(private val stateIndex: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (stateIndex) {
            0 -> 0

            1 -> ""

            2 -> ""

            3 -> ""

            4 -> ""

            5 -> ""

            6 -> ""

            7 -> ""

            8 -> 0

            9 -> ""

            10 -> true

            11 -> 0

            12 -> 0

            13 -> 0

            14 -> ""

            15 -> 0L

            16 -> ""

            17 -> ""

            else -> false
        }
    }
}
