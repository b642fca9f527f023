/*
 * Task that casts its target to SeekTarget and calls seekTo with the stored position, duration and
 * speed when run, forwarding any throwable to ThrowableDispatcher.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.SeekTarget
import io.bidmachine.rendering.internal.ThrowableDispatcher

internal class SeekTask(
    private val target: Any,
    private val position: Long,
    private val duration: Long,
    private val speed: Float
) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    /**
     * The three values are passed in the order they were given to the constructor.
     */
    override fun onRun() {
        (target as SeekTarget).seekTo(position, duration, speed)
    }
}
