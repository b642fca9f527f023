package app.util

/** One processed message of a state machine: its code, the state that handled it and the state it led to. */
class QueueRecord(
    val time: Long,
    val what: Int,
    val state: MachineState?,
    val orgState: MachineState?,
    val dstState: MachineState?,
) {
    override fun toString(): String =
        "time=$time what=$what state=${state?.simpleClassName} orgState=${orgState?.simpleClassName} " +
            "dest=${dstState?.simpleClassName}"
}
