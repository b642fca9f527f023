// Stand-in for protobuf enum helpers under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package enums

object IntEnums {
    fun matches(value: Int, expected: Int): Boolean = value == expected

    fun ordinal(value: Enum<*>): Int = value.ordinal
}
