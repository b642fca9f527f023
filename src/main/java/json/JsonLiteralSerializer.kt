/*
 * Reads and writes JsonLiteral values. Decoding takes the next JSON element and rejects anything
 * other than a JsonLiteral with a decoding exception that reports position -1. Encoding picks the
 * first encoder call whose parse of the literal's text succeeds, so numbers and booleans are
 * written unquoted.
 */
package json

import app.ads.bridge.UnsignedLongSerializer
import common.Helpers
import jsoninternal.JsonHelpers
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serialkinds.SerialKindBase

@OptIn(InternalSerializationApi::class)
internal object JsonLiteralSerializer : KSerializer<JsonLiteral> {

    override val descriptor: SerialDescriptor =
        Helpers.primitiveDescriptor("kotlinx.serialization.json.JsonLiteral")

    override fun deserialize(decoder: Decoder): JsonLiteral {
        val element = SerialKindBase.asJsonDecoder(decoder).decodeJsonElement()
        if (element !is JsonLiteral) {
            throw JsonHelpers.decodingException(
                "Unexpected JSON element, expected JsonLiteral, had ${element::class}",
                element.toString(),
                -1
            )
        }
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonLiteral) {
        SerialKindBase.asJsonEncoder(encoder)
        // Checks run in a fixed order and the first match wins: quoted text, inline descriptor,
        // Long, ULong, Double, strict boolean, and otherwise string. For example, "1e3" fails Long
        // and ULong but parses as the Double 1000.0. "True" fails the case-sensitive boolean parse
        // and is written as a string.
        if (value.isQuoted) {
            encoder.encodeString(value.body)
            return
        }

        val inlineDescriptor = value.inlineDescriptor
        if (inlineDescriptor != null) {
            encoder.encodeInline(inlineDescriptor).encodeString(value.body)
            return
        }

        value.body.toLongOrNull()?.let {
            encoder.encodeLong(it)
            return
        }

        // Only text above Long.MAX_VALUE gets here, because smaller values already matched Long.
        // For 18446744073709551615, toLong() gives -1, and that is written through the
        // unsigned-long inline descriptor.
        value.body.toULongOrNull()?.let {
            encoder.encodeInline(UnsignedLongSerializer.descriptor).encodeLong(it.toLong())
            return
        }

        value.body.toDoubleOrNull()?.let {
            encoder.encodeDouble(it)
            return
        }

        value.body.toBooleanStrictOrNull()?.let {
            encoder.encodeBoolean(it)
            return
        }

        encoder.encodeString(value.body)
    }
}
