/*
 * Base of a sealed family whose only branch is DivWrapperBase, so hash, propertiesHash and JSON
 * output all delegate to the wrapped value. Both hashes add the runtime class's hashCode to the
 * value's hash and are cached after the first call, so later changes inside value are not
 * reflected.
 */
package app.style.accessors

import hashing.PropertiesHasher
import com.yandex.div.data.Hashable
import com.yandex.div.json.JSONSerializable
import org.json.JSONObject

sealed class DivBase : JSONSerializable, Hashable {

    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }
        var result = this::class.hashCode()
        result += when (this) {
            is DivWrapperBase -> value.hash()
        }
        cachedHash = result
        return result
    }

    private var cachedPropertiesHash: Int? = null

    override fun propertiesHash(): Int {
        cachedPropertiesHash?.let { return it }
        var result = this::class.hashCode()
        result += when (this) {
            is DivWrapperBase -> PropertiesHasher.hashOf(value)
        }
        cachedPropertiesHash = result
        return result
    }

    override fun writeToJSON(): JSONObject {
        return when (this) {
            is DivWrapperBase -> value.writeToJSON()
        }
    }
}
