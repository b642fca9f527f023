// Stand-ins for Firestore's local write path under a renamed package (outside code), used only by a
// dead path of ads.bridge.DelegatingCallback: smallest bodies.
package local

import model.Document
import model.DocumentKey
import mutation.FieldMask

class OverlayedDocument(val document: Document, val mask: FieldMask?)

class WriteResult(val batchId: Int, val documents: Map<*, *>) {
    companion object {
        fun of(batchId: Int, documents: Map<*, *>) = WriteResult(batchId, documents)
    }
}

class MutationBatch(val batchId: Int, private val keys: HashSet<DocumentKey>) {
    fun getKeys(): HashSet<DocumentKey> = keys

    fun applyToLocal(document: Document, mask: FieldMask?): FieldMask? = mask
}

class LocalDocumentsView {
    fun D(overlays: MutableMap<DocumentKey, Any?>, keys: Set<*>) {
    }

    fun s(documents: Map<*, *>, overlays: Map<DocumentKey, Any?>, existenceKeys: Set<DocumentKey>): Map<*, *> = emptyMap<Any, Any>()
}
