// Stand-in for the transport runtime's priority mapping under a renamed package (outside code), used only by a dead kind of app.dispatch2.MultiCallback.
package encoding

import priority.Priority

object PriorityMapping {
    fun fromInt(value: Int): Priority = Priority.values()[value]
}
