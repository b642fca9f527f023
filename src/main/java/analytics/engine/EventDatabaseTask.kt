/*
 * Runs one Room step on the events database, chosen by kind. Kind 0 loads a batch of the given
 * count inside a transaction and returns it. Other kinds apply handleMultiple to the given events
 * in one transaction and log each event when debug is on.
 */
package analytics.engine

import analytics2.AnalyticsManager
import dao.AgeSignalsResultBuilder
import events.EventEntity
import logtree.Logger2
import java.util.concurrent.Callable

internal class EventDatabaseTask(private val database: AgeSignalsResultBuilder, private val kind: Int) : Function1<Any?, Any> {

  override fun invoke(input: Any?): Any {
    when (kind) {
      0 -> {
        val count = input as Int
        return database.roomDatabase.runInTransaction(Callable { AgeSignalsResultBuilder.loadBatch(database, count) })
      }

      else -> {
        val events = input as List<EventEntity>
        // Room throws here if this is called inside a suspending transaction.
        database.roomDatabase.assertNotSuspendingTransaction()
        database.roomDatabase.runInTransaction(Runnable { database.eventUpdateAdapter.handleMultiple(events) })
        if (AnalyticsManager.debugEnabled) {
          events.forEach { Logger2.logEvent(it) }
        }
        return Unit
      }
    }
  }
}
