/*
 * Counterpart of d_2 for a non-empty context: h.a builds it when completion.context is not
 * EmptyCoroutineContext and passes that context to sm.c. Its states match d_2, with r counting
 * resumes.
 */
package rm

import kotlin.coroutines.CoroutineContext

@Suppress("UNCHECKED_CAST")
class e_2(
        completion: qm.c<Any?>,
        context: CoroutineContext,
        val s: Function2<*, *, *>,
        val t: qm.c<*>?
) : sm.c(context, completion) {
    var r = 0

    override fun invokeSuspend(data: Any?): Any? = when (r) {
        0 -> {
            r = 1
            a.a_2.P(data)
            (s as Function2<qm.c<*>?, e_2, Any?>).invoke(t, this)
        }
        1 -> {
            r = 2
            a.a_2.P(data)
            data
        }
        else -> error("This coroutine had already completed")
    }
}
