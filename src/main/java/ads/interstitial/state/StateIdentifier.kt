/*
 * Names one of four interstitial states. Equality and hash use only the name, so a separately
 * built StateIdentifier("idle") equals IDLE.
 */
package ads.interstitial.state

class StateIdentifier(val name: String) {

    override fun equals(other: Any?): Boolean {

        if(this === other) return true

        if(other !is StateIdentifier) return false
        if(name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "Identifier(name=$name)"
    }

    companion object {

        val IDLE = StateIdentifier("idle")
        val LOADING = StateIdentifier("loading")
        val LOADED = StateIdentifier("loaded")
        val SHOWING = StateIdentifier("showing")

    }

}
