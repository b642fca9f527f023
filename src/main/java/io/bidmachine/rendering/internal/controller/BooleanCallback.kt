/*
 * Callback that reacts to an executed result by starting whatever startable the render controller
 * currently returns, and routes execution errors to ExecutionErrorDispatcher with itself as the
 * source.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ExecutionErrorDispatcher
import io.bidmachine.rendering.internal.ValueCallback2

internal class BooleanCallback(private val controller: RenderController) : ValueCallback2 {

    override fun onExecute(value: Any?) {
        // The incoming value must be a Boolean for this cast to succeed.
        applyResult(value as Boolean)
    }

    // Starts the current startable regardless of the reported value.
    fun applyResult(isSuccess: Boolean) {
        controller.currentStartable()?.start()
    }

    override fun onThrows(throwable: Throwable) {
        ExecutionErrorDispatcher.dispatchError(this, throwable)
    }
}
