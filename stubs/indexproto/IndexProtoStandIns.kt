// Stand-ins for Firestore's index protos under a renamed package (outside code), read only by app.bridge3.DelegatingAdapter's buildSortOrders.
package indexproto

enum class FieldOrderProto { ASCENDING, DESCENDING }

class IndexFieldProto(private val fieldPath: String, private val mode: Int, private val order: FieldOrderProto) {
    fun fieldPath(): String = fieldPath
    fun mode(): Int = mode
    fun order(): FieldOrderProto = order
}

class IndexProto(private val fields: List<IndexFieldProto>) {
    fun getFieldsList(): List<IndexFieldProto> = fields
}
