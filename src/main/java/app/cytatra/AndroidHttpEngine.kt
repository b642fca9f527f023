/*
 * Base engine that lazily builds a coroutine context from a supervisor job on the IO dispatcher.
 * close() completes that job only once. The context is created on first access, so calling close()
 * first also creates it. Afterwards the job is no longer active, and RequestInvoker checks for
 * exactly that.
 */
package app.cytatra

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

abstract class AndroidHttpEngine : HttpEngine {

    val dispatcher: Lazy<CoroutineDispatcher> = lazy { Dispatchers.IO }

    private val coroutineContextValue = lazy<CoroutineContext> {
        SupervisorJob() + dispatcher.value
    }

    override val coroutineContext: CoroutineContext by coroutineContextValue

    @Volatile
    private var closed = 0

    companion object {
        private val closedUpdater: AtomicIntegerFieldUpdater<AndroidHttpEngine> =
            AtomicIntegerFieldUpdater.newUpdater(AndroidHttpEngine::class.java, "closed")
    }

    override fun close() {
        // engine can be closed only once.
        if (!closedUpdater.compareAndSet(this, 0, 1)) {
            return
        }

        val callContext = coroutineContext[Job] as? CompletableJob
            ?: return

        // The job is completed rather than cancelled, so running children may finish while
        // isActive already reads false.
        callContext.complete()
    }
}
