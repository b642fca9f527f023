/*
 * Tags each AdState with a string name, and being a data class, two Identifiers compare equal by
 * name.
 */
package ads.state

data class Identifier(
    val name: String,
) {
    companion object {
        @JvmField
        val IDLE = Identifier("idle")
        @JvmField
        val LOADING = Identifier("loading")
        @JvmField
        val ACTIVE = Identifier("active")
        @JvmField
        val SHOWING = Identifier("showing")
        @JvmField
        val HIDDEN = Identifier("hidden")
    }
}
