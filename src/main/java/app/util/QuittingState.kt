package app.util

import android.os.Message

/** The state a quitting machine passes through; it handles nothing. */
class QuittingState : MachineState() {
    override fun handleMessage(msg: Message?): Boolean = false
}
