/*
 * Suspendable block that looks up an id through controller and, if the value has the expected
 * type, posts an ExclusiveShowTask for it to the UI thread. Lookup and error reports go through
 * controller, while the show request is sent to owner, which can be a different RenderController.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal class ShowCoroutine(
    private val controller: RenderController,
    private val id: String,
    private val operation: String,
    private val expectedType: Class<*>,
    private val typeMessage: String,
    private val owner: RenderController
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = controller.findValue(id)

        // Exactly one branch runs: a null lookup is reported as missing, a value of the wrong type
        // is reported with typeMessage, and only a matching value is scheduled.
        when {
            target == null -> controller.reportMissing(operation, id)
            !expectedType.isInstance(target) -> controller.reportInvalidType(operation, id, typeMessage)
            expectedType.isInstance(target) -> UiUtils.onUiThread(ExclusiveShowTask(target, owner))
        }
    }
}
