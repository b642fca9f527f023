/*
 * Suspendable block that resolves an id through the controller and, when the value has the
 * expected type, posts a LockVisibilityTask carrying shouldLock to the UI thread. A null lookup is
 * reported as missing and a wrong type is reported with typeMessage.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal class LockCoroutine(
    private val controller: RenderController,
    private val id: String,
    private val operation: String,
    private val expectedType: Class<*>,
    private val typeMessage: String,
    private val shouldLock: Boolean
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = controller.findValue(id)

        when {
            target == null -> controller.reportMissing(operation, id)
            !expectedType.isInstance(target) -> controller.reportInvalidType(operation, id, typeMessage)
            // shouldLock is passed through unchanged and applied later on the UI thread.
            expectedType.isInstance(target) -> UiUtils.onUiThread(LockVisibilityTask(target, shouldLock))
        }
    }
}
