package app.state

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import keys.StateKey

/**
 * Holds its state as a map in a volatile field, so readers always see the latest reference.
 */
class MapStateHolder {
    @Volatile
    private var current: Any = emptyMap<StateKey, Any>()

    /**
     * A key missing from the map yields null.
     */
    operator fun get(key: StateKey): Any? = (current as Map<*, *>)[key]

    private companion object {
        init {
            // Binds an updater to the volatile field; the updater itself is not kept
            AtomicReferenceFieldUpdater.newUpdater(MapStateHolder::class.java, Any::class.java, "current")
        }
    }
}
