package app.ads.bridge

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder

/**
 * A [KSerializer] base that decodes a collection element by element into a builder.
 *
 * @param R The type of the resulting collection.
 * @param E the element type.
 * @param B The type of the builder.
 */
abstract class PrimitiveArraySerializer<R, E, B> : KSerializer<R> {

    override fun deserialize(decoder: Decoder): R = decodeElements(decoder)

    /**
     * Decodes in any index order the decoder reports, offsetting each index by the builder's
     * starting size.
     */
    fun decodeElements(decoder: Decoder): R {
        val builder = newBuilder()

        // 1. Elements already in the builder shift the decoded indices
        val size = builderSize(builder)

        // 2. Start decoding structure
        val compositeDecoder = decoder.beginStructure(descriptor)
        while (true) {
            // -1 means no elements are left
            val index = compositeDecoder.decodeElementIndex(descriptor)
            // Empty input ends here at once and yields an empty result.
            if (index == -1) {
                break
            }

            // 3. Insert the decoded element into the builder at the correct offset
            insertElement(compositeDecoder, index + size, builder, true)
        }

        // 4. Finish decoding
        compositeDecoder.endStructure(descriptor)

        // 5. Finalize the result from the builder
        return toResult(builder)
    }

    abstract fun newBuilder(): B
    abstract fun builderSize(builder: B): Int
    abstract fun iterator(collection: R): Iterator<E>
    abstract fun collectionSize(collection: R): Int
    abstract fun insertElement(compositeDecoder: CompositeDecoder, index: Int, builder: B, checkIndex: Boolean)
    abstract fun toBuilder(collection: R): B
    abstract fun toResult(builder: B): R
}
