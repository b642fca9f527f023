// Stand-ins for Firebase in-app messaging's analytics bridge under a renamed package (outside code),
// used only by a dead kind of image.memory.TaskDispatcher.
package events

import analytics.AnalyticsListener
import android.util.Log

class AnalyticsConnector {
    fun registerListener(origin: String, listener: AnalyticsListener): Any = listener
}

class AnalyticsEventsBridge(val connector: AnalyticsConnector) {
    var listenerHandle: Any? = null
}

object EventLog {
    fun logDebug(message: String) {
        Log.d("FIAM.Headless", message)
    }
}
