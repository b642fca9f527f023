/*
 * Collects a class's elements into parallel lists where one index refers to one element in every
 * list. A repeated element name is rejected before anything is appended, and ClassSerialDescriptor
 * later copies these lists into its arrays.
 */
package app.schema

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorBuilder(val serialName: String) {
    var annotations: List<Annotation> = emptyList()
    val elementNames = ArrayList<String>()
    /**
     * Used only for the duplicate-name check, kept beside the ordered name list.
     */
    val elementNameSet: HashSet<String> = HashSet()
    val elementDescriptors = ArrayList<SerialDescriptor>()
    val elementAnnotations = ArrayList<List<Annotation>>()
    val elementOptionals: ArrayList<Boolean> = ArrayList()

    fun addElement(elementName: String, descriptor: SerialDescriptor) = addElement(this, elementName, descriptor)

    companion object {
        /** Adds a required element without annotations. */
        @JvmStatic
        fun addElement(builder: DescriptorBuilder, elementName: String, descriptor: SerialDescriptor) {
            val annotations = emptyList<Annotation>()
            // Because this check runs first, adding "id" twice throws IllegalArgumentException and
            // leaves every list unchanged.
            if (!builder.elementNameSet.add(elementName)) {
                throw IllegalArgumentException("Element with name '$elementName' is already registered in ${builder.serialName}")
            }
            builder.elementNames.add(elementName)
            builder.elementDescriptors.add(descriptor)
            builder.elementAnnotations.add(annotations)
            builder.elementOptionals.add(false)
        }
    }
}
