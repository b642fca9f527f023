package guru.core.analytics.data.db.model

/** The JSON form of one event as stored and uploaded. */
data class Event(
    val timestamp: Long,
    val name: String,
    val customParams: Map<String, Any?>,
    val params: Map<String, ParamValue>,
    val globalParams: Map<String, Any?>,
    val id: String,
)

/** A typed event parameter: exactly one of the values is set. */
data class ParamValue(
    val valueString: String? = null,
    val valueLong: Long? = null,
    val valueDouble: Double? = null,
)
