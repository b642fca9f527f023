/*
 * Holds the objects tied to one registration and releases it in dispose, which picks how to
 * release from the runtime type stored in handle; if handle matches neither type, dispose does
 * nothing.
 */
package coroutine

import an.e_2
import ak.d_2
import kn.u0
import kn.x1_2
import kotlin.jvm.internal.o_2
import pn.r_2
import sm.i
import coroutine.b_2

public class Registration(
    owner: b_2,
    job: x1_2,
    sink: e_2,
    context: e_2,
    listener: d_2,
    body: i,
    lock: e_2
) {

    // Either an indexed handle or a disposable one
    @JvmField
    public var handle: Any? = null
    @JvmField
    val owner = owner
    @JvmField
    val job = job
    /**
     * The cast runs at construction, so a sink that is not an o_2 makes the constructor throw
     * ClassCastException.
     */
    @JvmField
    val sink = sink as o_2
    @JvmField
    val context = context

    @JvmField
    val listener = listener
    @JvmField
    val body = body
    @JvmField
    val lock = lock


    /**
     * Starts at -1 and is only read by dispose, which passes it with owner.b when handle is an
     * r_2.
     */
    @JvmField
    public var index: Int = -1

    public fun dispose() {
        val indexed = handle as? r_2
        if (indexed != null) {
            indexed.h(index, owner.b)
        } else {
            val disposable = handle as? u0
            if (disposable != null) {
                disposable.dispose()
            }
        }
    }


}
