/*
 * Serves EventEngine in two roles. As an error mapper, it reports a session-start failure and
 * restarts the active worker unless an upload is running. As a Single source, it deletes events
 * older than batchSize days, updates the deleted counters and emits the DAO's pair.
 */
package analytics.engine

import ads.AdUnitSelector
import android.os.SystemClock
import dao.AgeSignalsResultBuilder
import events.DiagnosticEvent
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function
import logtree.Logger2
import stats.SafeRunner
import events.EventDispatcher
import java.util.concurrent.Callable

internal class ExpiredEventCleaner(private val owner: EventEngine) : Function<Throwable, Boolean>, SingleOnSubscribe<Pair<Int, Int>> {

  override fun apply(err: Throwable): Boolean {
    Logger2.tree.warn("active error! $err")
    EventDispatcher.instance.dispatch(DiagnosticEvent.ERROR_SESSION_START_ERROR, err.message)
    if (!EventEngine.uploading) {
      owner.dispatchActiveWorker()
    }
    return false
  }

  override fun subscribe(emitter: SingleEmitter<Pair<Int, Int>>) {
    // A positive AdUnitSelector.timeOffset replaces wall-clock time with elapsedRealtime plus that
    // offset.
    val nowMs = if (AdUnitSelector.timeOffset > 0) SystemClock.elapsedRealtime() + AdUnitSelector.timeOffset else System.currentTimeMillis()
    // batchSize counts days here: with batchSize 7, the cutoff is nowMs minus 604800000.
    val thresholdMs = nowMs - owner.batchSize * 86400000L
    Logger2.debug("validateEvents $nowMs $thresholdMs ${owner.batchSize}")
    val dao = GuruAnalyticsDatabase.instance!!.eventDao()
    val deleted = dao.roomDatabase.runInTransaction(Callable { AgeSignalsResultBuilder.deleteExpired(dao, thresholdMs) })
    // Counters and the report change only when something was deleted, but the pair is emitted
    // either way.
    if (deleted.first > 0) {
      val totalDeleted = (owner.getPreferences().eventCountDeleted ?: 0) + deleted.first
      owner.getPreferences().eventCountDeleted = totalDeleted
      SafeRunner.deletedCount = totalDeleted
      SafeRunner.sessionDeletedCount += deleted.first
      EventDispatcher.instance.dispatchWithParams(DiagnosticEvent.DELETE_EXPIRED, mapOf(
        Pair("expiredCount", deleted.first),
        Pair("allDeleteCount", owner.getPreferences().eventCountDeleted)
      ))
    }
    emitter.onSuccess(deleted)
  }
}
