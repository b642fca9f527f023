/*
 * Fans diagnostic events out to registered callbacks, each receiving the event's int value and an
 * optional string. One shared instance is built lazily by ListenerSetFactory on the first access
 * to instance or getInstance. Listeners sit in a copy-on-write set, so adding the same function
 * twice keeps one entry. A listener may also register or unregister during a dispatch without
 * disturbing that dispatch.
 */
package events

import java.util.concurrent.CopyOnWriteArraySet
import json.GsonFactory as GsonProvider

class EventDispatcher {

    private val listeners = CopyOnWriteArraySet<Function2<Int, String?, Unit>>()

    companion object {
        val instanceLazy = lazy(ListenerSetFactory)
        @get:JvmName("instance")
        val instance: EventDispatcher get() = instanceLazy.value
        fun getInstance() = instance
    }

    fun addListener(listener: Function2<Int, String?, Unit>) = listeners.add(listener)

    fun removeListener(listener: Function2<Int, String?, Unit>) = listeners.remove(listener)

    fun dispatch(code: DiagnosticEvent, s: String?) {
        if (listeners.isEmpty()) return

        listeners.forEach {
            it.invoke(code.value, s)
        }
    }

    /**
     * When nobody listens, the JSON encoding is skipped entirely. A null or empty map is passed on
     * as a null string.
     */
    fun dispatchWithParams(code: DiagnosticEvent, eventParams: Map<String, Any?>?) {
        if (listeners.isEmpty()) return

        val jsonParams = if (eventParams.isNullOrEmpty())
            null
        else
            GsonProvider.getGson().toJson(eventParams)

        dispatch(code, jsonParams)
    }
}
