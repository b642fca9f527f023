package telemetry

/**
 * Metadata attached to an event.
 *
 * @param sessionId identifier of the current session.
 * @param timestamp event timestamp.
 * @param additionalCustomKeys extra custom keys carried with the event.
 */
data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: MutableMap<String, Any?>,
)
