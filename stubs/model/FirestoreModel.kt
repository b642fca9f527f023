// Stand-ins for Firestore's document model under a renamed package (outside code), used only by a dead
// path of ads.bridge.DelegatingCallback: documents, keys, versions and field values.
package model

class DocumentKey(val path: String)

class FieldPath(val segments: List<String>)

class Version(val seconds: Long) {
    companion object {
        val NONE = Version(0)
    }
}

class ObjectValue {
    private val fields = HashMap<FieldPath, Any?>()

    fun get(path: FieldPath): Any? = fields[path]

    fun set(value: Any?, path: FieldPath) {
        fields[path] = value
    }

    fun build(): ObjectValue = this

    fun getFieldsMap(): Map<FieldPath, Any?> = fields

    companion object {
        fun extractFieldMask(fields: Map<FieldPath, Any?>): mutation.FieldMask = mutation.FieldMask(fields.keys)
    }
}

class Document(val key: DocumentKey, val state: Any?, val data: ObjectValue) {
    private var version: Version = Version.NONE

    fun setVersion(version: Version) {
        this.version = version
    }
}
