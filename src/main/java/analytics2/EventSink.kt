package analytics2

import events.DiagnosticEvent
import events.EventDispatcher
import io.reactivex.Single

/** Where the analytics client sends events: the collection server's event endpoint. */
interface EventSink {
    /** Sends one JSON body; fails if it is not accepted. */
    fun postJson(json: String): Single<Unit>

    /** Sends events (their JSON objects) as one batch: true once accepted, false on failure. */
    fun batchUpload(events: List<String>): Single<Boolean> =
        Single.defer { postJson(events.joinToString(",", "[", "]")) }.map { true }
            .onErrorReturn {
                EventDispatcher.instance.dispatch(DiagnosticEvent.UPLOAD_FAIL, it.message)
                false
            }
}
