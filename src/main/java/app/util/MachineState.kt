package app.util

import android.os.Message

/**
 * A state of an ad engine's state machine (MainHandler). [onResult] runs on entry with the data
 * the transition carried, [onClear] on exit; [handleMessage] returns true when it consumed the
 * message, otherwise the parent state gets it.
 */
abstract class MachineState {
    open fun onResult(data: Any?) {}

    open fun onClear() {}

    open fun handleMessage(msg: Message?): Boolean = false

    open val simpleClassName: String
        get() = javaClass.simpleName
}
