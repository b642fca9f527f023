// Stand-ins for kotlinx-serialization-json's streaming internals (outside code: library internals
// under a renamed package that json.JsonFormat names). Only json.JsonFormat's encode/decode reach them,
// and nothing calls those: the pool works, encoding and decoding are not stood in for.
package jsoninternal

import json.JsonFormat
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import textio.CharWriter

class CharArrayPool {
    fun take(size: Int): CharArray = CharArray(size)

    fun release(array: CharArray) {
    }
}

object CharArrayPools {
    val shared = CharArrayPool()
}

class JsonLexer(val source: String) {
    fun expectEof() {
    }
}

enum class WriteMode { OBJ, LIST, MAP, POLY_OBJ }

object JsonHelpers {
    fun <T> encodeByWriter(json: JsonFormat, writer: CharWriter, serializer: KSerializer<T>, value: T): Unit =
        throw UnsupportedOperationException("JSON encoding is not stood in for")

    fun createLexer(json: JsonFormat, source: String) = JsonLexer(source)
}

class StreamingDecoder(
    val json: JsonFormat,
    val mode: WriteMode,
    val lexer: JsonLexer,
    val descriptor: SerialDescriptor,
    val discriminator: Any?,
) {
    fun <T> decodeSerializableValue(deserializer: KSerializer<T>): T =
        throw UnsupportedOperationException("JSON decoding is not stood in for")
}
