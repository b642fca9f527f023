package analytics.engine

import events.EventEntity

internal fun <T> List<T>.batch(size: Int): List<List<T>> = chunked(size)

/** The event as it is uploaded: its stored JSON. */
internal fun EventEntity.toUpload(): String = json
