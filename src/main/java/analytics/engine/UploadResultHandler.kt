/*
 * Handles two upload outcomes, chosen by the constructor. Built from a DAO, it reloads up to
 * uploadLimit events in a transaction; if that fails, it reports ERROR_LOAD_MARK and returns an
 * empty list. Built from a list, it adds the list size to the persisted and session upload
 * counters and reports UPLOAD_SUCCESS with the event names.
 */
package analytics.engine

import android.os.SystemClock
import dao.AgeSignalsResultBuilder
import events.DiagnosticEvent
import events.EventEntity
import logtree.Logger2
import stats.SafeRunner
import events.EventDispatcher
import java.util.concurrent.Callable

internal class UploadResultHandler private constructor(private val kind: Int, private val session: EventEngine, private val items: Any) : Function1<Any?, Any?> {

  constructor(session: EventEngine, list: List<EventEntity>) : this(1, session, list)

  constructor(dao: AgeSignalsResultBuilder, session: EventEngine) : this(0, session, dao)

  override fun invoke(input: Any?): Any? {
    if (kind == 0) {
      val err = input as Throwable
      return try {
        val dao = items as AgeSignalsResultBuilder
        dao.roomDatabase.runInTransaction(Callable { AgeSignalsResultBuilder.loadBatch(dao, session.uploadLimit) })
      } catch (e: Throwable) {
        EventDispatcher.instance.dispatch(DiagnosticEvent.ERROR_LOAD_MARK, err.message)
        emptyList<EventEntity>()
      }
    }
    val events = items as List<EventEntity>
    // Example: 120 stored plus a batch of 30 gives 150, which is written back and mirrored into
    // SafeRunner.
    val total = (session.getPreferences().eventCountUploaded ?: 0) + events.size
    session.getPreferences().eventCountUploaded = total
    SafeRunner.uploadedCount = total
    SafeRunner.sessionUploadedCount += events.size
    val params = mapOf(
      Pair("count", events.size),
      Pair("eventNames", events.joinToString(",", transform = sessionFlagGetter)),
      Pair("allUploadedCount", session.getPreferences().eventCountUploaded)
    )
    Logger2.debug("uploadEvents success: $params")
    EventDispatcher.instance.dispatchWithParams(DiagnosticEvent.UPLOAD_SUCCESS, params)
    SystemClock.elapsedRealtime()
    return Unit
  }
}
