package json

import events.EventEntity

/** An upload body: the events' JSON objects as one JSON array. */
object EventJson {
    fun toJson(events: List<EventEntity>): String = events.joinToString(",", "[", "]") { it.json }
}
