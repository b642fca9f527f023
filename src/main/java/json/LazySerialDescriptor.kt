/*
 * Acts as a SerialDescriptor that is built only on first use. The producer runs when any
 * overridden member is first read, and every such member forwards to the produced descriptor.
 * Kotlin's lazy, with its default synchronization, runs the producer at most once across threads
 * after it succeeds. If the producer throws, the next access calls it again.
 */
package json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
@InternalSerializationApi
class LazySerialDescriptor(producer: () -> SerialDescriptor) : SerialDescriptor {

    private val descriptor: SerialDescriptor by lazy(producer)
    private val descriptor2 get() = descriptor

    override fun getElementIndex(name: String): Int {
        return descriptor2.getElementIndex(name)
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return descriptor2.getElementDescriptor(index)
    }

    override val elementsCount: Int
        get() = descriptor2.elementsCount

    override fun getElementName(index: Int): String {
        return descriptor2.getElementName(index)
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return descriptor2.getElementAnnotations(index)
    }

    override val kind: SerialKind
        get() = descriptor2.kind

    override val serialName: String
        get() = descriptor2.serialName

    override fun isElementOptional(index: Int): Boolean {
        return descriptor2.isElementOptional(index)
    }
}
