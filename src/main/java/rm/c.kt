/*
 * Same two-step continuation as b_2, but it hands an explicit CoroutineContext to sm.c. The first
 * resume invokes s with itself, the second returns data, and any later resume throws.
 */
package rm

import io.ktor.utils.io.l0_2
import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
class c(
        completion: l0_2,
        context: CoroutineContext,
        val s: fi.c
) : sm.c(context, completion as qm.c<Any?>) {
    var r = 0

    override fun invokeSuspend(data: Any?): Any? = when (r) {
        0 -> {
            r = 1
            a.a_2.P(data)
            (s as Function1<c, Any?>).invoke(this)
        }
        1 -> {
            r = 2
            a.a_2.P(data)
            data
        }
        else -> error("This coroutine had already completed")
    }
}
