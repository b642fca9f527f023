/*
 * Task that casts its target to TimeTarget and calls setTime with the stored milliseconds when
 * run, forwarding any throwable it receives to ThrowableDispatcher with itself as the source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.internal.TimeTarget

internal class TimeTask(private val target: Any, private val timeMillis: Long) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        (target as TimeTarget).setTime(timeMillis)
    }
}
