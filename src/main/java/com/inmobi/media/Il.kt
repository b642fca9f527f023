@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.inmobi.media

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/**
 * Continuation for a suspending call in Kl; it holds the spill slot a, the result b and the state
 * d.
 */
class Il(
    kl: Kl,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {

    @JvmField
    var a: Ref.ObjectRef<*>? = null

    @JvmField
    var b: Any? = null

    @JvmField
    var d: Int = 0

    @JvmField
    val c: Kl = kl

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keep the raw result for the resumed call.
        this.b = result.value

        // The high bit marks the continuation as resumed.
        this.d = this.d or Int.MIN_VALUE

        // Re-enters Kl.c with this continuation, so it resumes from the saved state rather than
        // starting over.
        return Kl.c(
            c,
            null,
            this
        )
    }
}
