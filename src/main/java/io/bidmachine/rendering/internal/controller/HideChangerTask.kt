/*
 * Task that calls setVisibility(false) on its VisibilityChanger when run and forwards any
 * throwable it receives to ThrowableDispatcher; ExclusiveHideTask builds it and hands it to
 * RenderController.applyVisibility.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.utils.VisibilityChanger

internal class HideChangerTask(private val changer: VisibilityChanger) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        changer.setVisibility(false)
    }
}
