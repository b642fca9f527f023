// Stand-ins for Firebase's JSON data encoder under a renamed package (outside code), used only by a dead
// kind of image.memory.TaskDispatcher: values are written with their string form.
package jsonencoding

import java.io.Writer

class EncoderConfig(
    val objectEncoders: Map<Class<*>, Any>,
    val valueEncoders: Map<Class<*>, Any>,
    val fallbackEncoder: Any?,
    val ignoreNulls: Boolean,
)

class JsonEncoderContext(
    val writer: Writer,
    val objectEncoders: Map<Class<*>, Any>,
    val valueEncoders: Map<Class<*>, Any>,
    val fallbackEncoder: Any?,
    val ignoreNulls: Boolean,
) {
    fun add(value: Any?): JsonEncoderContext {
        if (value != null || !ignoreNulls) writer.write(org.json.JSONObject.wrap(value)?.toString() ?: "null")
        return this
    }

    fun close() {
        writer.flush()
    }
}
