/*
 * Static helpers that wrap or start a two-argument function as a continuation. Function a uses the
 * function's own create when it is an sm.a_2, and otherwise wraps it in d_2 for
 * EmptyCoroutineContext or e_2 for any other context. Function b intercepts only sm.c
 * continuations. Function c invokes the function directly with a continuation from f or g_2,
 * chosen by the same identity test.
 */
package rm

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class h {
    constructor()

    constructor(i: Int)

    companion object {
        @JvmStatic
        fun a(function: Function2<*, *, *>, receiver: qm.c<*>?, completion: qm.c<Any?>): qm.c<*> =
                if (function is sm.a_2) {
                    function.create(receiver, completion)
                } else {
                    val context: CoroutineContext = completion.context
                    if (context === EmptyCoroutineContext)
                        d_2(function, completion, receiver)
                    else
                        e_2(completion, context, function, receiver)
                }

        @JvmStatic
        fun b(continuation: qm.c<Any?>): qm.c<Any?> =
                (continuation as? sm.c)?.intercepted() ?: continuation

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun c(function: Function2<*, *, *>, receiver: Any?, completion: qm.c<Any?>): Any? {
            val context: CoroutineContext = completion.context
            val continuation: sm.a_2 =
                    if (context === EmptyCoroutineContext) f(completion) else g_2(context, completion)
            return (function as Function2<Any?, sm.a_2, Any?>).invoke(receiver, continuation)
        }
    }
}
