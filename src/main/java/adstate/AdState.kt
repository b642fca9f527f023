/*
 * Names the lifecycle states of an ad as values that are compared only by name, so a separately
 * built AdState with a matching name equals the constant.
 */
package adstate

class AdState(val name: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdState) return false
        if (name != other.name) return false
        return true
    }
    override fun hashCode(): Int = name.hashCode()
    /**
     * Prints Identifier(name=...), for example Identifier(name=idle) for IDLE.
     */
    override fun toString(): String = "Identifier(name=$name)"

    companion object {
        @JvmField
        val IDLE: AdState = AdState("idle")

        @JvmField
        val LOADING: AdState = AdState("loading")

        @JvmField
        val ACTIVE: AdState = AdState("active")

        @JvmField
        val SHOWING: AdState = AdState("showing")

        @JvmField
        val HIDDEN: AdState = AdState("hidden")
    }
}
