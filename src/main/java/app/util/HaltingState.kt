package app.util

import android.os.Message

/** The state a halted machine rests in: it takes every message and does nothing with it. */
class HaltingState(private val handler: MainHandler) : MachineState() {
    override fun handleMessage(msg: Message?): Boolean = true
}
