// Stand-in for Firestore's document model under a renamed package (outside code), used only by dead kinds of app.callbacks.CallbackAdapter: its key and state.
package app.model

class Document(val key: Any?, private val found: Boolean, private val pendingWrites: Boolean) {
    fun hasPendingWrites(): Boolean = pendingWrites

    fun isFoundDocument(): Boolean = found

    fun isNoDocument(): Boolean = !found
}
