// Stand-ins for kotlinx-coroutines' launch and scope builders under a renamed package (outside code:
// the library's functions as the app names them): they hand on to the real library.
package coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object CoroutineLauncher {
    fun scope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /** launch with the defaults that mask leaves out (bit 1: context, bit 2: start). */
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend (CoroutineScope) -> Unit,
        mask: Int,
    ): Job = scope.launch(context ?: kotlin.coroutines.EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT) { block(this) }
}

object DispatcherProvider {
    val defaultDispatcher: CoroutineContext = Dispatchers.Default
}
