/*
 * Task that, when run, stops the wrapped object as a Startable, and hands any throwable it
 * receives to ThrowableDispatcher with itself as the source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.Startable
import io.bidmachine.rendering.internal.ThrowableDispatcher

internal class CancelTask(private val startable: Any) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        (startable as Startable).stop()
    }
}
