/*
 * Holds a JSON configuration and a serializer module and uses them to turn values into strings and
 * back. Encoding writes through a CharWriter backed by a pooled char array. Decoding reads with a
 * streaming decoder over a lexer built for the input. DEFAULT pairs a fixed configuration with
 * EmptyModule.instance.
 */
package json

import emptymodules.EmptyModule
import firebase.version.DataHolder
import jsoninternal.CharArrayPools
import jsoninternal.JsonHelpers
import jsoninternal.StreamingDecoder
import jsoninternal.WriteMode
import kotlinx.serialization.KSerializer
import modules.SerializerModule
import textio.CharWriter

sealed class JsonFormat(
    val configuration: JsonConfig,
    val serializersModule: SerializerModule
) {

    val charPool = DataHolder(28)

    /**
     * Borrows a 128-char array from the shared pool. The finally block hands back whatever array
     * the writer holds even when serialization throws, so every path returns a buffer to the pool.
     */
    fun <T> encodeToString(serializer: KSerializer<T>, value: T): String {
        val result = CharWriter(6)
        val pool = CharArrayPools.shared
        result.array = pool.take(128)
        try {
            JsonHelpers.encodeByWriter(this, result, serializer, value)
            return result.toString()
        } finally {
            pool.release(result.array as CharArray)
        }
    }

    /**
     * Decoding starts at the root in object mode. After the value is read, the lexer is checked
     * for end of input before the result is returned.
     */
    fun <T> decodeFromString(json: String, deserializer: KSerializer<T>): T {
        val lexer = JsonHelpers.createLexer(this, json)
        val input =
            StreamingDecoder(this, WriteMode.OBJ, lexer, deserializer.descriptor, null)
        val result = input.decodeSerializableValue(deserializer)
        lexer.expectEof()
        return result
    }

    companion object {
        internal val DEFAULT: JsonFormat = DefaultJson(
            configuration = JsonConfig(
                false,
                false,
                false,
                false,
                false,
                true,
                "    ",
                false,
                false,
                "type",
                false,
                true,
                false,
                false,
                false,
                DiscriminatorMode.POLYMORPHIC
            ),

            serializersModule = EmptyModule.instance
        )
    }

}
