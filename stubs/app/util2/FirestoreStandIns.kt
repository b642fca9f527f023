// Stand-ins for Firestore's document reference, query, transaction and snapshots under a renamed package (outside code), used only by dead kinds of app.callbacks.CallbackAdapter.
package app.util2

import app.model.Document
import app.view.ViewSnapshot

class DocumentReference(val firestore: Any?, val key: Any?)

class DocumentSnapshot(
    val firestore: Any?,
    val key: Any?,
    val document: Document?,
    val isFromCache: Boolean,
    val hasPendingWrites: Boolean,
)

class Query(val query: Any?, val firestore: Any?)

class QuerySnapshot(val query: Query, val snapshot: ViewSnapshot, val firestore: Any?)

class Transaction(val firestore: Any?)
