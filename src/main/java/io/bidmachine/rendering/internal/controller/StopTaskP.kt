/*
 * Stops target as a TimeTarget inside an ErrorAwareTask. Its onThrows reports failures to
 * ThrowableDispatcher, passing the task itself.
 */
package io.bidmachine.rendering.internal.controller

import androidx.annotation.CallSuper
import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.internal.TimeTarget

@Suppress("PropertyName")
class StopTaskP(private val target: Any) : ErrorAwareTask {
    override fun onThrows(e: Throwable) {
        ThrowableDispatcher.dispatch(this, e)
    }

    /**
     * target is held as Any, so the TimeTarget cast happens only here.
     */
    override fun onRun() {
        (target as TimeTarget).stop()
    }

    @CallSuper
    override fun run() {
        io.bidmachine.util.SafeRunner.execute(this)

    }
}
