package flow.scope

import flow.collect.Collector
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/**
 * The receiver of a collect block: forwards each emitted value to delegate, but only from the
 * coroutine that started collecting (the Job of context) and only until releaseIntercepted ends
 * the scope.
 */
class CollectScope(private val delegate: Collector, private val context: CoroutineContext) : Collector {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Emission after the collect block has finished." }
        check(currentCoroutineContext()[Job] === context[Job]) {
            "Emission from another coroutine than the one collecting."
        }
        delegate.emit(value)
    }

    fun releaseIntercepted() {
        released = true
    }
}
