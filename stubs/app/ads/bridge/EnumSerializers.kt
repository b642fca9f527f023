// Stand-ins for kotlinx-serialization's internal enum serializer and descriptor (outside code: library
// internals that the app carries in app.ads.bridge), used only by a dead kind of AdTaskDispatcher.
package app.ads.bridge

class EnumSerializer(val values: Array<out Enum<*>>) {
    var overriddenDescriptor: EnumDescriptor? = null
}

class EnumDescriptor(val serialName: String, val elementsCount: Int) {
    val names = ArrayList<String>()

    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
    }
}
