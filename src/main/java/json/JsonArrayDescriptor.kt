/*
 * Describes a JSON array as a list whose element descriptor is JsonElementSerializer's. It
 * forwards every member except serialName, which reports the JsonArray name.
 */
package json

import app.ads.bridge.ListDescriptor
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@OptIn(ExperimentalSerializationApi::class)
object JsonArrayDescriptor : SerialDescriptor by ListDescriptor(JsonElementSerializer.descriptor, 1) {

    override val serialName: String = "kotlinx.serialization.json.JsonArray"
}
