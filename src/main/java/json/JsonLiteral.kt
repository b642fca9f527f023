/*
 * Represents a JSON primitive as its raw text, together with whether it was written as a string
 * and an optional inline descriptor. The constructor keeps body.toString() and throws
 * IllegalArgumentException when a given inline descriptor is not inline. Equality and hash code
 * use only isQuoted and body, so the inline descriptor never affects comparison. A quoted "1" and
 * an unquoted 1 are therefore different literals.
 */
package json

import java.io.Serializable
import jsoninternal.StringQuoting
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonPrimitive

internal class JsonLiteral : JsonPrimitive {

    /**
     * Whether this element was a string literal in the original JSON.
     */
    val isQuoted: Boolean

    val inlineDescriptor: SerialDescriptor?
    val body: String

    internal constructor(body: Serializable, isString: Boolean, inlineDescriptor: SerialDescriptor?) {
        this.isQuoted = isString
        this.inlineDescriptor = inlineDescriptor
        this.body = body.toString()
        if (inlineDescriptor != null) {
            require(inlineDescriptor.isInline) { "Failed requirement." }
        }
    }

    override val content: String
        get() = body

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other == null -> false
        this::class != other::class -> false
        isQuoted != (other as JsonLiteral).isQuoted -> false
        body != other.body -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = isQuoted.hashCode()
        result = 31 * result + body.hashCode()
        return result
    }

    /**
     * The same body prints differently depending on isQuoted: quoted text goes through
     * StringQuoting.printQuoted, while unquoted text such as 42 prints as-is.
     */
    override fun toString(): String =
        if (isQuoted) buildString { StringQuoting.printQuoted(body, this) } else body
}
