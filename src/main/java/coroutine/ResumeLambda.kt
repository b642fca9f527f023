/*
 * Runs one step of a two-argument suspend lambda bound to host. It calls host.b or host.c
 * depending on a value read from host, then hands the result or the caught failure to host.h_3. If
 * that call suspends, invokeSuspend is entered again with label 1 and forwards the resumed outcome
 * the same way.
 */
package coroutine

import kn.b0_2
import kn.f0_2
import kn.x_2
import pn.e_2
import qm.c
import sm.i
import coroutine.b_2

internal class ResumeLambda(@JvmField val host: b_2, completion: c?) :
    i(2, completion), Function2<f0_2, c, Any?> {

    // 0: first run, 1: resumed after suspending
    @JvmField
    var label: Int = 0

    override fun invoke(p1: f0_2, p2: c): Any? {
        // Each call builds a new instance through create, so every run starts with label 0.
        return (create(p1, p2) as ResumeLambda).invokeSuspend(Unit)
    }

    override fun create(value: Any?, completion: c?): c {
        return ResumeLambda(host, completion)

    }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = rm.a_2.COROUTINE_SUSPENDED
        val it = host
        val crashlyticsController = it.h_3

        var value: Any? = result
        var flowThrow: Throwable? = null
        when (label) {
            0 -> {
                a.a_2.P(result)
                try {
                    // label is set before the call, so resuming after a suspension goes to branch
                    // 1 instead of repeating the call.
                    label = 1
                    val state = sn.h.g.get(it)
                    // A Registration stored in the field sn.h.g reads from host selects host.b;
                    // any other value, including null, selects host.c.
                    val re = if (state is Registration) {
                        it.b(this)
                    } else it.c(this)

                    if (re === coroutineSuspended) {
                        return coroutineSuspended
                    }
                    value = re
                } catch (e: Throwable) {
                    flowThrow = e
                }

            }
            1 -> {
                try {
                    a.a_2.P(result)
                } catch (e: Throwable) {
                    flowThrow = e
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // A failure goes to B, wrapped in x_2, when f holds a b0_2 element; otherwise it goes to
        // resumeWith as a failed result.
        if (flowThrow != null) {
            val element = crashlyticsController.f[b0_2.Key] as b0_2?
            if (element != null) {
                val delegate = crashlyticsController.e as? e_2
                // Mode 4 when the delegate already runs on the element found in the context
                val mode = if (delegate?.e === element) 4 else crashlyticsController.d
                crashlyticsController.B(x_2(flowThrow, false), mode, null)
            } else {
                crashlyticsController.resumeWith(a.a_2.n(flowThrow))
            }
            return Unit

        }

        // Success follows the same split: C with the element when f holds one, otherwise
        // resumeWith with the plain value.
        val element = crashlyticsController.f[b0_2.Key] as b0_2?
        if (element != null) {
            crashlyticsController.C(element, value)
        } else {
            crashlyticsController.resumeWith(value)
        }
        return Unit
    }
}
