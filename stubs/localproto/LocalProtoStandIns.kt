// Stand-ins for Firestore's local storage protos under a renamed package (outside code), read only by dead cases of app.bridge3.DelegatingAdapter.
package localproto

import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import wire.WriteProto

class TargetProto(
    private val targetId: Int,
    private val targetType: TargetType,
    private val query: QueryTarget?,
    private val documents: DocumentsTarget?,
) {
    enum class TargetType { QUERY, DOCUMENTS }

    class QueryTarget(private val parent: String, private val structuredQuery: Any?) {
        fun parent(): String = parent
        fun structuredQuery(): Any? = structuredQuery
    }

    class DocumentsTarget(private val documents: List<String>) {
        fun documentCount(): Int = documents.size
        fun document(): String = documents[0]
    }

    fun targetId(): Int = targetId
    fun targetType(): TargetType = targetType
    /**
     * These return fixed null, empty and zero values, while a protobuf getter returns the stored
     * field and never null.
     */
    fun snapshotVersion(): Any? = null
    fun lastLimboFreeVersion(): Any? = null
    fun resumeToken(): ByteString = ByteString.EMPTY
    fun sequenceNumber(): Long = 0
    /**
     * This throws when no query or documents were passed, where a protobuf getter gives a default
     * instance.
     */
    fun query(): QueryTarget = query!!
    fun documents(): DocumentsTarget = documents!!
}

class WriteBatchProto(private val batchId: Int, private val writes: List<WriteProto>, private val baseWrites: List<WriteProto>) {
    fun batchId(): Int = batchId
    fun localWriteTime(): Timestamp = Timestamp.getDefaultInstance()
    fun baseWritesCount(): Int = baseWrites.size
    fun baseWrite(i: Int): WriteProto = baseWrites[i]
    fun writesCount(): Int = writes.size
    fun write(i: Int): WriteProto = writes[i]
}

class MaybeDocProto(private val kind: Kind, private val name: String, private val hasCommitted: Boolean) {
    enum class Kind { NO_DOCUMENT, DOCUMENT, UNKNOWN_DOCUMENT }

    inner class Doc {
        fun getName(): String = name
        fun readTime(): Any? = null
        fun updateTime(): Any? = null
        fun version(): Any? = null
        fun getFieldsMap(): Map<String, Any?> = emptyMap()
    }

    fun kind(): Kind = kind
    fun hasCommitted(): Boolean = hasCommitted
    fun noDocument(): Doc = Doc()
    fun document(): Doc = Doc()
    fun unknownDocument(): Doc = Doc()
}
