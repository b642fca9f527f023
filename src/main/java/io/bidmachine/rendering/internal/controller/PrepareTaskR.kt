/*
 * Prepares target, cast to Preparable, from an ErrorAwareTask. onThrows forwards each Throwable to
 * ThrowableDispatcher with this task as the source.
 */
package io.bidmachine.rendering.internal.controller

import androidx.annotation.CallSuper
import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.Preparable
import io.bidmachine.rendering.internal.ThrowableDispatcher

@Suppress("PropertyName")
class PrepareTaskR(private val target: Any) : ErrorAwareTask {
    override fun onThrows(e: Throwable) {
        ThrowableDispatcher.dispatch(this, e)
    }

    /**
     * The cast to Preparable is checked only when onRun executes.
     */
    override fun onRun() {
        (target as Preparable).prepare()
    }

    @CallSuper
    override fun run() {
        io.bidmachine.util.SafeRunner.execute(this)

    }
}
