/*
 * Serializes UnsignedLong as an inline value whose encoded form is a single Long, reading and
 * writing the wrapped data field directly with no conversion.
 */
package app.ads.bridge

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import unsigned.UnsignedLong

object ULongSerializer : KSerializer<UnsignedLong> {
    /**
     * Names the type "kotlin.ULong" while reusing LongSerializer's primitive descriptor as the
     * inline content.
     */
    override val descriptor: SerialDescriptor =
        InlineDescriptors.inlinePrimitiveDescriptor("kotlin.ULong", LongSerializer)

    override fun deserialize(decoder: Decoder): UnsignedLong {
        return UnsignedLong(decoder.decodeInline(descriptor).decodeLong()) // Unpacks the inline Long
    }

    override fun serialize(encoder: Encoder, value: UnsignedLong) {
        encoder.encodeInline(descriptor).encodeLong(value.data) // Serializes the underlying Long
    }
}
