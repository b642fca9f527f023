// Stand-in for the transport runtime's upload scheduler host (outside code, renamed), used only by a dead kind of app.callbacks.CallbackAdapter: its event store and scheduler.
package app.callbacks

import app.transport.ExceptionHandler

class HostApiMessageHandler(val eventStore: Any, val scheduler: Scheduler) {
    fun interface Scheduler {
        fun schedule(context: ExceptionHandler, attempt: Int, force: Boolean)
    }
}
