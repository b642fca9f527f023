/*
 * Two-step continuation: the first resume passes data to a.a_2.P and then invokes s with itself,
 * the second returns data, and any later resume throws.
 */
package rm

import io.ktor.utils.io.l0_2

@Suppress("UNCHECKED_CAST")
class b_2(
        completion: l0_2,
        val s: fi.c
) : sm.g_2(completion as qm.c<Any?>) {
    var r = 0

    override fun invokeSuspend(data: Any?): Any? = when (r) {
        0 -> {
            r = 1
            a.a_2.P(data)
            (s as Function1<b_2, Any?>).invoke(this)
        }
        1 -> {
            r = 2
            a.a_2.P(data)
            data
        }
        else -> error("This coroutine had already completed")
    }
}
