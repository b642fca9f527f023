/*
 * Checks that LazySerialDescriptor does not run its builder when it is created, then runs it
 * exactly once on first use.
 */
package json

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(InternalSerializationApi::class)
class LazySerialDescriptorTest {
    @Test
    fun buildsTheDescriptorOnceOnFirstUse() {
        var built = 0
        val lazy = LazySerialDescriptor {
            built++
            buildClassSerialDescriptor("Point") {
                element<Int>("x")
                element<Int>("y")
            }
        }
        // Construction alone must not invoke the builder.
        assertEquals(0, built)
        assertEquals(StructureKind.CLASS, lazy.kind)
        assertEquals("Point", lazy.serialName)
        assertEquals(1, lazy.getElementIndex("y"))
        assertEquals(2, lazy.elementsCount)
        // Four property reads, yet the builder ran only once.
        assertEquals(1, built)
    }
}
