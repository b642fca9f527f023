/*
 * Task that casts its target to PreparableSource and calls prepare() when run, forwarding any
 * throwable it receives to ThrowableDispatcher with itself as the source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.PreparableSource
import io.bidmachine.rendering.internal.ThrowableDispatcher

internal class PrepareTask(private val target: Any) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        (target as PreparableSource).prepare()
    }
}
