// Stand-in for kotlinx-serialization's internal PrimitiveArrayBuilder (outside code: the library's
// array builders, which the app carries in app.ads.bridge).
package app.ads.bridge

abstract class PrimitiveArrayBuilder<T> {
    abstract fun size(): Int

    abstract fun ensureCapacity(minSize: Int)

    abstract fun build(): T
}
