/*
 * Task that casts its target to Releasable and calls release() when run, forwarding any throwable
 * it receives to ThrowableDispatcher with itself as the source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.Releasable
import io.bidmachine.rendering.internal.ThrowableDispatcher

internal class LayoutTask(private val target: Any) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        (target as Releasable).release()
    }
}
