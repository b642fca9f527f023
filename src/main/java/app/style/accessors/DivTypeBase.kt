/*
 * Sealed base for eight wrapper types that makes each JSON-serializable and hashable by delegating
 * to its value. hash adds the concrete class's hashCode to value.hash(), propertiesHash adds it to
 * PropertiesHasher.hashOf(value), and both results are cached in nullable fields after the first
 * call. writeToJSON returns the value's JSON unchanged, adding nothing for the wrapper.
 */
package app.style.accessors

import hashing.PropertiesHasher
import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import org.json.JSONObject

sealed class DivTypeBase : JSONSerializable, Hashable {

    /**
     * Null until the first hash call; later calls return it, so the hash is fixed from then on.
     */
    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }
        var result = this::class.hashCode()
        // Adding the class hash keeps the wrapper type in the result, and Int addition wraps
        // silently on overflow.
        result += when (this) {
            is BoolDefaultTypeWrapper -> value.hash()
            is BoolArrayTypeWrapper -> value.hash()
            is ColorDefaultTypeWrapper -> value.hash()
            is ColorArrayTypeWrapper -> value.hash()
            is DateTimeDefaultTypeWrapper -> value.hash()
            is DictDefaultTypeWrapper -> value.hash()
            is DictArrayTypeWrapper -> value.hash()
            is IntegerDefaultTypeWrapper -> value.hash()
        }
        cachedHash = result
        return result
    }

    private var cachedPropertiesHash: Int? = null

    override fun propertiesHash(): Int {
        cachedPropertiesHash?.let { return it }
        var result = this::class.hashCode()
        result += when (this) {
            is BoolDefaultTypeWrapper -> PropertiesHasher.hashOf(value)
            is BoolArrayTypeWrapper -> PropertiesHasher.hashOf(value)
            is ColorDefaultTypeWrapper -> PropertiesHasher.hashOf(value)
            is ColorArrayTypeWrapper -> PropertiesHasher.hashOf(value)
            is DateTimeDefaultTypeWrapper -> PropertiesHasher.hashOf(value)
            is DictDefaultTypeWrapper -> PropertiesHasher.hashOf(value)
            is DictArrayTypeWrapper -> PropertiesHasher.hashOf(value)
            is IntegerDefaultTypeWrapper -> PropertiesHasher.hashOf(value)
        }
        cachedPropertiesHash = result
        return result
    }

    /**
     * Each when is exhaustive over the sealed subclasses, so a new wrapper type fails to compile
     * until it gets a branch in all three methods.
     */
    override fun writeToJSON(): JSONObject {
        return when (this) {
            is BoolDefaultTypeWrapper -> value.writeToJSON()
            is BoolArrayTypeWrapper -> value.writeToJSON()
            is ColorDefaultTypeWrapper -> value.writeToJSON()
            is ColorArrayTypeWrapper -> value.writeToJSON()
            is DateTimeDefaultTypeWrapper -> value.writeToJSON()
            is DictDefaultTypeWrapper -> value.writeToJSON()
            is DictArrayTypeWrapper -> value.writeToJSON()
            is IntegerDefaultTypeWrapper -> value.writeToJSON()
        }
    }
}
