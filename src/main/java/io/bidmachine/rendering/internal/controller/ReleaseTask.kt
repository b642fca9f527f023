/*
 * Task that stops its target as a Startable when run and passes any throwable it is given to
 * ThrowableDispatcher with this task named as the source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.Startable
import io.bidmachine.rendering.internal.ThrowableDispatcher

internal class ReleaseTask(private val startable: Any) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        (startable as Startable).stop()
    }
}
