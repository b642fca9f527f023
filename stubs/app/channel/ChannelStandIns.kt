// Stand-ins for Firebase In-App Messaging internals under a renamed package (outside code), used only by dead kinds of app.callbacks.CallbackAdapter and app.dispatch2.MultiCallback: the trigger manager, test-device helper, value and subscription holders, a named payload, and its loggers.
package app.channel

import android.content.SharedPreferences
import android.util.Log
import payload.Payload

class ContextualTriggerManager(val eventsListener: EventsListener) {
    fun interface EventsListener {
        fun updateEvents(events: Set<String>)
    }
}

class TestDeviceHelper(val preferences: Preferences) {
    var isTestDevice = false
    var isFreshInstall = true
    var fetchCount = 0

    class Preferences(private val prefs: SharedPreferences) {
        fun putBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}

class ValueHolder {
    var value: Any? = null
}

class SubscriptionHolder {
    var listener: Any? = null
}

class ChannelData(val name: String?, val payload: Payload)

object Logging {
    fun logWarning(message: String) {
        Log.w("FIAM.Headless", message)
    }

    fun logDebug(message: String) {
        Log.d("FIAM.Headless", message)
    }
}

object Logger {
    fun debug(message: String) {
        Log.d("FIAM.Headless", message)
    }

    fun info(message: String) {
        Log.i("FIAM.Headless", message)
    }

    fun warn(message: String) {
        Log.w("FIAM.Headless", message)
    }
}
