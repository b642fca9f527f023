/*
 * On the first resume this continuation calls s with receiver t and itself, on the second it
 * returns data, and afterwards it throws. h.a builds it when the context is EmptyCoroutineContext.
 */
package rm

@Suppress("UNCHECKED_CAST")
class d_2(
        val s: Function2<*, *, *>,
        completion: qm.c<Any?>,
        val t: qm.c<*>?
) : sm.g_2(completion) {
    var r = 0

    override fun invokeSuspend(data: Any?): Any? = when (r) {
        0 -> {
            r = 1
            a.a_2.P(data)
            (s as Function2<qm.c<*>?, d_2, Any?>).invoke(t, this)
        }
        1 -> {
            r = 2
            a.a_2.P(data)
            data
        }
        else -> error("This coroutine had already completed")
    }
}
