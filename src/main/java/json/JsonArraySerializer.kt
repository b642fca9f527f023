/*
 * Reads and writes JsonArray as a list of JsonElement values, using ElementListSerializer with
 * JsonElementSerializer for the elements. Both directions first pass the decoder or encoder to
 * SerialKindBase and ignore what it returns. Decoding then wraps the decoded list in a JsonArray,
 * while encoding hands the array itself to the list serializer.
 */
package json

import app.ads.bridge.ElementListSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import serialkinds.SerialKindBase

object JsonArraySerializer : KSerializer<JsonArray> {

    override val descriptor: SerialDescriptor = JsonArrayDescriptor

    override fun deserialize(decoder: Decoder): JsonArray {
        SerialKindBase.asJsonDecoder(decoder)
        return JsonArray(ElementListSerializer(JsonElementSerializer, 0).deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: JsonArray) {
        SerialKindBase.asJsonEncoder(encoder)
        ElementListSerializer(JsonElementSerializer, 0).serialize(encoder, value)
    }

}
