/*
 * Suspendable block that resolves an id through the controller and, when the value has the
 * expected type, posts a LayoutTask for it to the UI thread. A null lookup is reported as missing
 * and a mismatched type is reported with typeMessage.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal class LayoutCoroutine(
    private val controller: RenderController,
    private val id: String,
    private val operation: String,
    private val expectedType: Class<*>,
    private val typeMessage: String
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = controller.findValue(id)

        when {
            target == null -> controller.reportMissing(operation, id)
            !expectedType.isInstance(target) -> controller.reportInvalidType(operation, id, typeMessage)
            // Only the UI thread runs the task; this coroutine returns without waiting for it.
            expectedType.isInstance(target) -> UiUtils.onUiThread(LayoutTask(target))
        }
    }
}
