/*
 * A read-only delegated property that caches a value and recomputes it with refreshLogic in a
 * coroutine launched on C9.c. An atomic flag lets at most one refresh run at a time. Reads never
 * wait, so the read that starts a refresh still returns the old value.
 */
package com.inmobi.media

import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class I1(
    initialValue: Any?,
    refreshLogic: () -> Any?,
    refreshOnAccess: Boolean,
    refresh: Boolean
) : ReadOnlyProperty<Any?, Any?> {

    @JvmField
    var e = false

    @JvmField
    val a: () -> Any? = refreshLogic

    @JvmField
    val b: Boolean = refreshOnAccess

    @Volatile
    @JvmField
    var c: Any? = initialValue

    @JvmField
    val d = AtomicBoolean(false)

    // Bit 4 of the flags turns off refreshing on every access.
    constructor(initialValue: Int?, refreshLogic: () -> Any?, flags: Int) :
        this(initialValue, refreshLogic, (flags and 4) == 0, false)

    init {
        if (refresh) {
            a()
        }
    }

    fun a() {
        // If a refresh is already in flight, the call returns immediately. The finally block
        // clears the flag even when refreshLogic throws.
        if (!d.compareAndSet(false, true)) {
            return
        }
        e = true
        C9.c.launch {
            try {
                c = a.invoke()
            } finally {
                d.set(false)
            }
        }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        // A refresh starts on every read when b is set, or otherwise only until the first refresh
        // has begun.
        if (b || !e) {
            a()
        }
        return c
    }
}
