// Stand-in for kotlinx-serialization-json's alternative-names helpers (outside code: a library
// internal under a renamed package): a name maps to one element index.
package jsonnames

import json.JsonFormat
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.descriptors.SerialDescriptor

object JsonNamesMap {
    /** No naming strategy is configured in this copy of Json. */
    fun resolveNamingStrategy(json: JsonFormat, descriptor: SerialDescriptor): JsonNamingStrategy? = null

    fun putName(map: MutableMap<String, Int>, descriptor: SerialDescriptor, name: String, index: Int) {
        check(name !in map) { "The suggested name '$name' for ${descriptor.serialName} is already one of the names" }
        map[name] = index
    }
}
