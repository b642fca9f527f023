package guru.core.analytics.data.model

/** An event as logged, before it is built into its stored form. */
data class EventItem(
    val eventName: String,
    val itemCategory: String? = null,
    val itemName: String? = null,
    val value: Any? = null,
    val params: Map<String, Any?>? = null,
)
