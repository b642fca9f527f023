package app.rennorex

import adsbridge.BridgeListener

object FusionRennoRex {

    // Each listener forwards the event to Flutter over its own message channel.
    val listeners = HashSet<BridgeListener>()

    /**
     * A null params value is passed to every listener unchanged.
     */
    fun sendEvent(name: String, params: Map<String, Any?>?) {
        listeners.forEach { it.onEvent(name, params) }
    }

    fun sendEventWithPairs(name: String, vararg pairs: Pair<String, Any?>) {
        // With duplicate keys the later pair wins, and no pairs gives an empty map.
        val paramsMap = mapOf(*pairs)
        sendEvent(name, paramsMap)
    }
}
