/*
 * Pairs an event and its options with the elapsedRealtime reading taken when the pair is created.
 */
package analytics.engine

import android.os.SystemClock
import guru.core.analytics.data.model.EventItem
import options.EventOptions

class QueuedEvent(
    val item: EventItem, val options: EventOptions
) {
    val timestamp: Long = SystemClock.elapsedRealtime()
}
