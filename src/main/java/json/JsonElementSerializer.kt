/*
 * Serializes any JsonElement by picking the concrete serializer for its runtime type. Its
 * descriptor is of sealed kind and has no element descriptors. Decoding never chooses a subtype
 * itself: it asks the JSON decoder obtained from SerialKindBase for whatever element comes next.
 */
package json

import common.Helpers
import descriptors.PolymorphicKinds
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import serialkinds.SerialKindBase

@OptIn(InternalSerializationApi::class)
object JsonElementSerializer : KSerializer<JsonElement> {

    override val descriptor: SerialDescriptor =
        Helpers.buildSerialDescriptor(
            "kotlinx.serialization.json.JsonElement",
            PolymorphicKinds.SEALED,
            emptyArray<SerialDescriptor>()
        ) {}

    override fun deserialize(decoder: Decoder): JsonElement {
        return SerialKindBase.asJsonDecoder(decoder).decodeJsonElement()
    }

    override fun serialize(encoder: Encoder, value: JsonElement) {
        SerialKindBase.asJsonEncoder(encoder)
        // JsonNull is a subclass of JsonPrimitive, so nulls go through the primitive branch. These
        // three branches cover all the direct subtypes of JsonElement, and because the when is a
        // statement it needs no else.
        when (value) {
            is JsonPrimitive -> encoder.encodeSerializableValue(JsonPrimitiveSerializer, value)
            is JsonObject -> encoder.encodeSerializableValue(JsonObjectSerializer, value)
            is JsonArray -> encoder.encodeSerializableValue(JsonArraySerializer, value)
        }
    }

}
