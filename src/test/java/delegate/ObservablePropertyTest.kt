/*
 * Checks that ObservableProperty calls beforeChange first and, when it returns false, keeps the
 * old value and skips afterChange: count starts at 1, refuses -5, accepts 4, and only the change
 * from 1 to 4 is recorded.
 */
package delegate

import kotlin.reflect.KProperty
import org.junit.Assert.assertEquals
import org.junit.Test

class ObservablePropertyTest {
    private val changes = mutableListOf<Pair<Int, Int>>()

    // Keeps only non-negative values and records each accepted change.
    private var count: Int by object : ObservableProperty<Int>(1) {
        override fun beforeChange(property: KProperty<*>, oldValue: Int, newValue: Int) = newValue >= 0
        override fun afterChange(property: KProperty<*>, oldValue: Int, newValue: Int) {
            changes += oldValue to newValue
        }
    }

    @Test
    fun vetoedWriteKeepsOldValueAndSkipsAfterChange() {
        count = -5
        assertEquals(1, count)
        count = 4
        assertEquals(4, count)
        assertEquals(listOf(1 to 4), changes)
    }
}
