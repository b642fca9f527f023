/*
 * Freezes the element data gathered in a DescriptorBuilder into arrays indexed by element
 * position, so lookups of a name, index, annotations, optional flag or child descriptor are
 * direct. Equality compares the serial name, the type parameters and each element's serial name
 * and kind. The hash is computed once on first use through a lazily run LazyInvoker.
 */
package app.schema

import kinds.ElementKind
import kotlinx.serialization.descriptors.SerialDescriptor
import serialsupport.DescriptorUtils
import serialsupport.ElementNameSource

class ClassSerialDescriptor(
    override val serialName: String,
    override val kind: ElementKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: DescriptorBuilder
) : SerialDescriptor, ElementNameSource {
    override val annotations: List<Annotation> = builder.annotations
    /**
     * Names are copied twice: as a set for elementNameSet and as an array for lookup by position.
     */
    val elementNames: HashSet<String> = builder.elementNames.toHashSet()
    val elementNames2 = builder.elementNames.toTypedArray()
    val parameters = DescriptorUtils.toDescriptorArray(builder.elementDescriptors)
    val elementAnnotations = builder.elementAnnotations.toTypedArray()
    val elementOptional = BooleanArray(builder.elementOptionals.size) { builder.elementOptionals[it] }
    /**
     * Maps each name to its position, so names [id, name] give {id=0, name=1}; if a name occurred
     * twice, toMap would keep the later position.
     */
    val nameIndices = elementNames2.withIndex().map { (index, name) -> name to index }.toMap()
    val typeParameterDescriptors = DescriptorUtils.toDescriptorArray(typeParameters)
    /**
     * Type 0 of LazyInvoker computes the hash from this descriptor and its type parameters, and
     * lazy caches the result after the first hashCode call.
     */
    val hashLazy = lazy(LazyInvoker(this, 0))

    override val isInline: Boolean get() = false
    override val isNullable: Boolean get() = false

    override fun getElementAnnotations(index: Int): List<Annotation> = elementAnnotations[index]
    override fun isElementOptional(index: Int): Boolean = elementOptional[index]
    override fun elementNameSet(): Set<String> = elementNames

    override fun getElementName(index: Int): String = elementNames2[index]
    /**
     * Returns -3 when no element has that name.
     */
    override fun getElementIndex(name: String): Int = nameIndices[name] ?: -3

    override fun getElementDescriptor(index: Int): SerialDescriptor = parameters[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClassSerialDescriptor) return false

        if (serialName != other.serialName) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false

        // elementsCount must not exceed the element arrays built from the builder, since the loop
        // and every accessor index them directly.
        if (elementsCount != other.elementsCount) return false

        for (index in 0 until elementsCount) {
            // Element names and annotations are not compared, only each child descriptor's serial
            // name and kind.
            if (parameters[index].serialName != other.getElementDescriptor(index).serialName) return false
            if (parameters[index].kind != other.getElementDescriptor(index).kind) return false
        }

        return true
    }

    override fun hashCode(): Int = (hashLazy.value as Number).toInt()

    override fun toString(): String {
        return DescriptorUtils.describe(this)
    }
}
