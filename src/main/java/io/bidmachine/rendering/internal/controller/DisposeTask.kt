/*
 * Task that casts its target to Startable and stops it when run; throwables passed to onThrows go
 * to ThrowableDispatcher with this task as the source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.Startable
import io.bidmachine.rendering.internal.ThrowableDispatcher

internal class DisposeTask(private val startable: Any) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        (startable as Startable).stop()
    }
}
