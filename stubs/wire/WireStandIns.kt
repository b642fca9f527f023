// Stand-ins for Firestore's wire protos and a case-insensitive compare under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package wire

class FieldTransformProto

class WriteProto(private val update: Boolean, private val transform: TransformProto?) {
    class TransformProto(private val transforms: List<FieldTransformProto>) {
        fun transforms(): List<FieldTransformProto> = transforms
    }

    class Builder(private val write: WriteProto) {
        private val transforms = ArrayList<FieldTransformProto>()

        fun addTransform(transform: FieldTransformProto): Builder = apply { transforms.add(transform) }

        fun build(): Any = WriteProto(write.update, TransformProto(transforms))
    }

    fun hasUpdate(): Boolean = update
    fun hasTransform(): Boolean = transform != null
    fun transform(): TransformProto = transform!!

    companion object {
        fun builderFrom(write: WriteProto): Builder = Builder(write)
    }
}

object CaseText {
    fun equalsIgnoringCase(a: String, b: String): Boolean = a.equals(b, ignoreCase = true)
}
