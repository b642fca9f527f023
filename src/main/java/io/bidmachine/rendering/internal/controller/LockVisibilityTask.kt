/*
 * Task that casts its target to VisibilityChanger and calls lockVisibility with the stored flag
 * when run; throwables given to onThrows go to ThrowableDispatcher.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.utils.VisibilityChanger

internal class LockVisibilityTask(private val changer: Any, private val lock: Boolean) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        changer.let {
            it as VisibilityChanger
            // The same flag serves both directions, so true and false reach lockVisibility alike.
            it.lockVisibility(lock)
        }
    }
}
