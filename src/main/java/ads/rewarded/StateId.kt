/*
 * Names a strategy state by a string and offers four shared constants: idle, loading, loaded and
 * showing. Equality and hash code use only the name, so a fresh StateId("idle") equals
 * StateId.IDLE. toString prints the value as Identifier(name=...).
 */
package ads.rewarded

class StateId(val name: String) {

    companion object {
        val IDLE = StateId(
            name = "idle"
        )
        val LOADING = StateId(
            name = "loading"
        )
        val LOADED = StateId(
            name = "loaded"
        )
        val SHOWING = StateId(
            name = "showing"
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateId) return false

        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "Identifier(name=$name)"
    }
}
