// Stand-in for a storage library's critical-section callback under a renamed package (outside code: the transport runtime's SQLite store), used only by a dead kind of app.callbacks.CallbackAdapter.
package app.synchronization

interface CriticalSection {
    fun execute(): Any?
}
