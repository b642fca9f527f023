/*
 * On a successful session-active work result, logs the result and the session event, then
 * dispatches EVENT_SESSION_ACTIVE.
 */
package analytics.engine

import androidx.work.ListenableWorker
import events.DiagnosticEvent
import events.EventEntity
import logtree.Logger2
import events.EventDispatcher

internal class SessionActiveHandler(private val sessionData: EventEntity) : Function1<ListenableWorker.Result, Unit> {
    override fun invoke(it: ListenableWorker.Result) {
        Logger2.tree.info("active success! $it")
        Logger2.logEvent(sessionData)
        EventDispatcher.instance.dispatch(DiagnosticEvent.EVENT_SESSION_ACTIVE, null)
        // Once this is set, ExpiredEventCleaner.apply no longer restarts the active worker on
        // errors.
        EventEngine.uploading = true
    }
}
