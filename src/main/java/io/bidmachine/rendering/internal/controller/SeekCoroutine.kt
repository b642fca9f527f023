/*
 * Suspendable block that resolves an id through the controller and, when the value has the
 * expected type, posts a SeekTask to the UI thread. A null lookup is reported as missing and a
 * wrong type is reported with typeMessage.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.utils.UiUtils
import kotlinx.coroutines.CoroutineScope

internal class SeekCoroutine(
    private val controller: RenderController,
    private val id: String,
    private val operation: String,
    private val expectedType: Class<*>,
    private val typeMessage: String,
    private val position: Long,
    private val duration: Long,
    private val speed: Float
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val target = controller.findValue(id)

        when {
            target == null -> controller.reportMissing(operation, id)
            !expectedType.isInstance(target) -> controller.reportInvalidType(operation, id, typeMessage)
            // position, duration and speed go to SeekTask unchanged, so any checks on their ranges
            // happen in seekTo, not here; for example 5000, 300 and 1.0f arrive at seekTo as
            // given.
            expectedType.isInstance(target) -> UiUtils.onUiThread(SeekTask(target, position, duration, speed))
        }
    }
}
