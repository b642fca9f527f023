package routing

/** Takes ad events by code (100 loaded ... 106 revenue paid) from the event forwarder's kind 1. */
interface EventRouter {
    fun onEvent(code: Int, params: Any?)
}
