package adsbridge

/** Receives the ads SDK's own events (name and parameters), e.g. to pass them on to Flutter. */
interface BridgeListener {
    fun onEvent(name: String, params: Map<String, Any?>?)
}
