/*
 * Runs a suspend block against a CollectScope wrapping the delegate and the caller's coroutine
 * context, then runs the delegate's block too when the delegate is another SafeCollector.
 */
package flow.collect

import flow.scope.CollectScope
import kotlin.coroutines.coroutineContext

class SafeCollector(
    @JvmField val block: suspend CollectScope.() -> Unit,
    @JvmField val delegate: Collector
) : Collector {

    suspend fun collectSuspend() {

        val scope = CollectScope(delegate, coroutineContext)

        try {
            block(scope)
        } catch (e: Throwable) {
            // The scope is released on both the failure path and the success path.
            scope.releaseIntercepted()
            throw e
        }

        scope.releaseIntercepted()

        // Handle chained SafeCollectors
        val base = delegate
        if (base is SafeCollector) {
            base.collectSuspend()
        }
    }

    override suspend fun emit(value: Any?) {
        delegate.emit(value)
    }
}
