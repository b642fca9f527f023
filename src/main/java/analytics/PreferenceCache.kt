package analytics

import java.util.concurrent.ConcurrentHashMap

/** In-memory copy of the analytics preferences read or written in this process. */
object PreferenceCache : ConcurrentHashMap<String, Any>()
