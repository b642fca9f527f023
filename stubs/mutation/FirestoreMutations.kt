// Stand-ins for Firestore's mutations under a renamed package (outside code), used only by a dead path
// of ads.bridge.DelegatingCallback.
package mutation

import model.Document
import model.DocumentKey
import model.FieldPath
import model.ObjectValue

class FieldMask(val fields: Set<FieldPath>)

fun interface TransformOperation {
    fun computeBase(current: Any?): Any?
}

class FieldTransform(val fieldPath: FieldPath, val operation: TransformOperation)

class Precondition(val exists: Boolean?) {
    companion object {
        fun exists(exists: Boolean) = Precondition(exists)
    }
}

open class Mutation(val key: DocumentKey, val transforms: List<FieldTransform>) {
    companion object {
        /** A document's overlay; none is stood in for. */
        fun fromDocument(document: Document, mask: FieldMask?): Mutation? = null
    }
}

class PatchMutation(key: DocumentKey, val value: ObjectValue, val mask: FieldMask, val precondition: Precondition) :
    Mutation(key, emptyList())
