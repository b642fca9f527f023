/*
 * Wraps an integer Expression as a DivKit value that serializes as a JSON object typed "integer",
 * with the expression under "value".
 */
package app.style.accessors

import hashing.PropertiesHasher
import com.yandex.div.data.Hashable
import com.yandex.div.internal.parser.writeExpression
import com.yandex.div.json.JSONSerializable
import com.yandex.div.json.expressions.Expression
import jsonutil.createTypedObject
import org.json.JSONObject

class IntegerValue(value: Expression<Long>) : JSONSerializable, Hashable {

    val value: Expression<Long> = value

    private var cachedHash: Int? = null

    override fun hash(): Int {
        cachedHash?.let { return it }
        // Uses the expression's own hashCode rather than a Hashable hash, and caches the sum after
        // the first call.
        var result = IntegerValue::class.hashCode()
        result += value.hashCode()
        cachedHash = result
        return result
    }

    /**
     * Unlike hash, this result is not cached in this class.
     */
    override fun propertiesHash(): Int = PropertiesHasher.hashOf(this)

    override fun writeToJSON(): JSONObject {
        val json = createTypedObject("type", "integer")
        json.writeExpression("value", value)
        return json
    }
}
