// Stand-in for an R8 enum-ordinal helper under a renamed package (outside code): whether a state enum
// is the one at that ordinal.
package compat

object EnumCompare {
    fun isSame(value: Any?, ordinal: Int): Boolean = (value as? Enum<*>)?.ordinal == ordinal
}
