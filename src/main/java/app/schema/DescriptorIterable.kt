/*
 * Hands out a new iterator on each call: over a descriptor's elements, from kotlin.text.b_2, or
 * from an iterator made by a stored factory.
 */
package app.schema

import iteration.IndexedIterator
import serialsupport.IndexedDescriptor

/** Iterable whose iterator is chosen by [kind]. */
class DescriptorIterable : Iterable<Any?> {
    val kind: Int
    val source: Any?

    constructor(source: Any?, kind: Int) {
        this.kind = kind
        this.source = source
    }

    /**
     * Fixes kind at 2, so iterator() calls the factory each time and wraps its result in an
     * IndexedIterator.
     */
    constructor(iteratorFactory: Function0<*>) {
        this.kind = 2
        this.source = iteratorFactory
    }

    override fun iterator(): Iterator<Any?> {
        return when (this.kind) {
            // Any kind other than 0 or 1 expects source to be a Function0 returning an Iterator,
            // even when built with the first constructor.
            0 -> ArrayIterator(this.source as IndexedDescriptor)
            1 -> kotlin.text.b_2(this.source as kotlin.text.c)
            else -> IndexedIterator((this.source as Function0<*>).invoke() as Iterator<*>)
        }
    }
}
