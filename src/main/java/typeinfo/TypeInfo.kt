package typeinfo

import kotlin.jvm.internal.i
import kotlin.jvm.internal.u0

class TypeInfo(
    val type: i,
    val kotlinType: u0?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is TypeInfo) {
            // When kotlinType is set, it alone decides equality. type is compared only when both
            // kotlinType values are null.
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
