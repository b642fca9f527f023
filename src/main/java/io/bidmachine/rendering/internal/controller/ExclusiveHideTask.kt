/*
 * Task that asks the owning RenderController to apply a hidden state to a visibility changer,
 * passing the changer, false, and a HideChangerTask built for that same changer.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.utils.VisibilityChanger

internal class ExclusiveHideTask(private val changer: Any, private val owner: RenderController) : ErrorAwareTask {

    override fun onThrows(throwable: Throwable) {
        ThrowableDispatcher.dispatch(this, throwable)
    }

    override fun onRun() {
        changer.let {
            // The changer is held as Any, so it is cast to VisibilityChanger before use.
            it as VisibilityChanger
            owner.applyVisibility(it, false, HideChangerTask(it))
        }
    }
}
