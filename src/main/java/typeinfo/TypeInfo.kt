/*
 * Pairs a KClass with an optional KType. When kotlinType is set, equality and hash use only it;
 * without it, two instances are equal only if both lack it and share the class.
 */
package typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(
    val type: KClass<*>,
    val kotlinType: KType?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TypeInfo) {
            return kotlinType?.equals(other.kotlinType) ?: (other.kotlinType == null && type == other.type)
        }
        return false
    }

    override fun hashCode(): Int {
        return kotlinType?.hashCode() ?: type.hashCode()
    }

    override fun toString(): String {
        return "TypeInfo(${kotlinType ?: type})"
    }
}
