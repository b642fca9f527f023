// Stand-in for kotlinx-serialization's internal inline primitive descriptor and Long serializer
// (outside code: library internals that the app carries in app.ads.bridge).
package app.ads.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

val LongSerializer: KSerializer<Long> = Long.serializer()

object InlineDescriptors {
    /** The primitive's descriptor under another name, marked inline as for a value class. */
    @OptIn(SealedSerializationApi::class)
    fun inlinePrimitiveDescriptor(name: String, primitive: KSerializer<*>): SerialDescriptor =
        object : SerialDescriptor by primitive.descriptor {
            override val serialName = name
            override val isInline = true
        }
}
