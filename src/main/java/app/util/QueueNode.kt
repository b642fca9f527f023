package app.util

/** A registered state with its parent ([link]); active while it is on the state stack. */
class QueueNode(var state: MachineState?, var link: QueueNode?) {
    var active = false
}
