// Stand-in for the transport runtime's transport context under a renamed package (outside code), used only by a dead kind of app.dispatch2.MultiCallback: a backend, its extras and priority.
package events

import priority.Priority

class PersistedEvent(val backendName: String, val extras: ByteArray?, val priority: Priority)
