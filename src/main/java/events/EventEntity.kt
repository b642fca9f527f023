package events

/** One recorded event as stored in table `Event`; [json] is the event as uploaded. */
data class EventEntity(
    val id: String,
    val sessionId: String,
    val json: String,
    val ext: String,
    val priority: Int,
    val state: Int,
    val timestamp: Long,
    val eventName: String,
)
