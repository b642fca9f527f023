/*
 * A Gson type adapter that writes through a delegate adapter and reads through it too, unless an
 * AdPlatformSetDeserializer is supplied. In that case it reads a JSON array of platform names into
 * a set of AdPlatform values. The delegate is resolved on first use from the Gson instance and
 * cached in a volatile field, and writes always go through it. The companion functions build
 * single-type factories keyed either by a type token or by a raw class.
 */
package com.google.gson.internal.bind

import codec.EnumCodec
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonIOException
import com.google.gson.JsonNull
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.stream.MalformedJsonException
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.AdPlatformSetDeserializer
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Type
import kotlin.jvm.Volatile

class s_2(
    @JvmField val a: AdPlatformSetDeserializer?,
    @JvmField val b: Gson,
    @JvmField val c: TypeToken<*>,
    @JvmField val d: TypeAdapterFactory,
    @JvmField val f: Boolean
) : SerializationDelegatingTypeAdapter<Any>() {

    @JvmField
    val e = EnumCodec(5)

    @Volatile
    @JvmField
    var g: TypeAdapter<Any>? = null

    override fun getSerializationDelegate(): TypeAdapter<Any> = b()

    @Suppress("UNCHECKED_CAST")
    fun b(): TypeAdapter<Any> {
        var td = g
        if (td == null) {
            td = b.getDelegateAdapter(d, c) as TypeAdapter<Any>
            g = td
        }
        return td
    }

    override fun write(out: JsonWriter, value: Any?) {
        b().write(out, value)
    }

    /**
     * With no deserializer, reading is left entirely to the delegate, matching write.
     */
    override fun read(reader: JsonReader): Any? {
        val deserializer = a
        if (deserializer == null) {
            return b().read(reader)
        }

        var jsonElement: JsonElement
        var queuedEx = false
        // queuedEx becomes true only after peek succeeds. An EOFException from peek, which happens
        // on an empty document, turns into JsonNull, while one thrown during the element read
        // becomes a JsonSyntaxException. Other parse and IO failures are rewrapped as Gson's own
        // exception types.
        try {
            reader.peek()
            queuedEx = true
            jsonElement = TypeAdapters.JSON_ELEMENT.read(reader)
        } catch (e: EOFException) {
            if (queuedEx) throw JsonSyntaxException(e)
            jsonElement = JsonNull.INSTANCE
        } catch (e: MalformedJsonException) {
            throw JsonSyntaxException(e)
        } catch (e: IOException) {
            throw JsonIOException(e)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }

        // When f is set, a null or empty input returns null. Otherwise JsonNull falls through and
        // fails the array check below with "Not a JSON Array: null".
        if (f && jsonElement is JsonNull) return null

        val deserType: Type = c.getType()

        if (jsonElement !is JsonArray) throw IllegalStateException("Not a JSON Array: $jsonElement")
        val jsonArray = jsonElement

        val out = ArrayList<AdPlatform>()
        // Each element is converted by name, and a name that fromName rejects with
        // IllegalArgumentException is dropped. Any other exception from asString or fromName
        // propagates. For example, a valid name X in ["X","unknown","X"] yields a one-element set,
        // because toSet removes duplicates and keeps first-seen order.
        for (elem in jsonArray) {
            val ap = try {
                AdPlatform.fromName(elem.asString)
            } catch (e: IllegalArgumentException) {
                null
            }
            if (ap != null) out.add(ap)
        }
        return out.toSet()
    }

    companion object {
        @JvmStatic
        fun c(type: TypeToken<*>, typeAdapter: Any?): TypeAdapterFactory {
            // The token counts as exact only when its type is the raw class itself, as for a plain
            // String. For a parameterized type such as a list of strings, getType is a
            // ParameterizedType and the check is false.
            val isExactType = type.getType() === type.getRawType()
            return `TreeTypeAdapter$SingleTypeFactory`(
                typeAdapter,
                type,
                isExactType,
                null
            )
        }

        @JvmStatic
        fun d(rawType: Class<*>, typeAdapter: Any?): TypeAdapterFactory {
            // No type token is given here, so the factory is keyed only by the raw class, and the
            // exact-type flag is false.
            return `TreeTypeAdapter$SingleTypeFactory`(
                typeAdapter,
                null,
                false,
                rawType
            )
        }
    }
}
