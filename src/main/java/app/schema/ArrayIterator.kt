/*
 * Walks one of seven sources with a single position counter, and the kind fixed by whichever
 * constructor ran says how to read that source. Primitive byte, int, long and short arrays come
 * back as their unsigned counterparts, so a byte of -1 is returned as 255. For descriptors the
 * counter counts down from the element count while elements are still read in forward order. For
 * the other kinds it counts up from 0.
 */
package app.schema

import java.util.NoSuchElementException
import serialsupport.IndexedDescriptor

/** Read-only iterator over one of several sources selected by [kind]. */
open class ArrayIterator : Iterator<Any?> {
    /**
     * Set once by the constructor and never changed; hasNext and next both branch on it.
     */
    val kind: Int
    val array: Any
    var index = 0

    constructor(array: Array<out Any?>) {
        this.kind = 2
        this.array = array
    }

    constructor(array: IndexedDescriptor) {
        this.kind = 0
        this.array = array
        // Starting at the element count lets hasNext just test index > 0, and next turns the
        // remaining count back into a forward position.
        this.index = array.elementCount
    }

    constructor(array: ByteArray) {
        this.kind = 3
        this.array = array
    }

    constructor(array: IntArray) {
        this.kind = 4
        this.array = array
    }

    constructor(array: LongArray) {
        this.kind = 5
        this.array = array
    }

    constructor(array: ShortArray) {
        this.kind = 6
        this.array = array
    }

    constructor(array: kotlin.collections.f) {
        this.kind = 1
        this.array = array
    }

    override fun hasNext(): Boolean {
        return when (this.kind) {
            // Any kind above 5 reaches the else branch and is read as a ShortArray, which only the
            // ShortArray constructor produces.
            0 -> this.index > 0
            1 -> this.index < (this.array as kotlin.collections.f).size
            2 -> this.index < (this.array as Array<*>).size
            3 -> this.index < (this.array as ByteArray).size
            4 -> this.index < (this.array as IntArray).size
            5 -> this.index < (this.array as LongArray).size
            else -> this.index < (this.array as ShortArray).size
        }
    }

    override fun next(): Any? {
        return when (this.kind) {
            0 -> {
                val array = this.array as IndexedDescriptor
                val index = this.index
                this.index = index - 1
                // With 3 elements, index goes 3, 2, 1 and the positions read are 3-3=0, 3-2=1,
                // 3-1=2.
                val lastIndex = array.elementCount - index
                array.elementDescriptors[lastIndex]
            }
            1 -> {
                if (!hasNext()) throw NoSuchElementException()
                val index = this.index
                this.index = index + 1
                (this.array as kotlin.collections.f).get(index)
            }
            // Object arrays use the bounds exception itself as the end check. The catch undoes the
            // increment, so index stays at the array size, and rethrows as NoSuchElementException
            // as the Iterator contract expects.
            2 -> try {
                val index = this.index
                this.index = index + 1
                (this.array as Array<*>)[index]
            } catch (e: ArrayIndexOutOfBoundsException) {
                this.index--
                throw NoSuchElementException(e.message)
            }
            3 -> {
                // Primitive kinds check bounds before reading and put the failing index in the
                // exception message.
                if (this.index >= (this.array as ByteArray).size) throw NoSuchElementException(this.index.toString())
                val index = this.index
                this.index = index + 1
                (this.array as ByteArray).get(index).toUByte()
            }
            4 -> {
                if (this.index >= (this.array as IntArray).size) throw NoSuchElementException(this.index.toString())
                val index = this.index
                this.index = index + 1
                (this.array as IntArray).get(index).toUInt()
            }
            5 -> {
                if (this.index >= (this.array as LongArray).size) throw NoSuchElementException(this.index.toString())
                val index = this.index
                this.index = index + 1
                (this.array as LongArray).get(index).toULong()
            }
            else -> {
                if (this.index >= (this.array as ShortArray).size) throw NoSuchElementException(this.index.toString())
                val index = this.index
                this.index = index + 1
                (this.array as ShortArray).get(index).toUShort()
            }
        }
    }
}
