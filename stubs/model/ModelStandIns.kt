// Stand-ins for Firestore's model types (paths, documents, index definitions) under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package model

class SegmentPath(val segments: List<String>) {
    companion object {
        val EMPTY = SegmentPath(emptyList())

        /**
         * Empty segments are dropped silently here, so "a//b" parses as a/b; Firestore's
         * ResourcePath.fromString throws on "//".
         */
        fun parse(path: String): SegmentPath = SegmentPath(path.split('/').filter { it.isNotEmpty() })
    }
}

class Dispatcher2(val path: String) {
    companion object {
        fun fromText(text: String): Dispatcher2 = Dispatcher2(text)
    }
}

class IndexSegment(val kind: Int, val fieldPath: Dispatcher2)

class IndexDefinition

enum class IndexPosition { NONE }

class FieldData(val fields: Map<String, Any?> = emptyMap()) {
    companion object {
        fun fromMap(map: Map<String, Any?>): FieldData = FieldData(map)
    }
}

class DocRecord(val key: Any?) {
    var type = 0
    var state = 0
    var version: Any? = null
    var data: FieldData? = null

    fun markFound(version: Any?, data: FieldData) {
        this.version = version
        this.data = data
        type = 1
    }

    companion object {
        fun absent(key: Any?, version: Any?): DocRecord = DocRecord(key).also {
            it.version = version
            it.type = 2
            it.data = FieldData()
        }
    }
}
