// Stand-in for Firebase analytics connector's listener under a renamed package (outside code).
package analytics

import android.os.Bundle

interface AnalyticsListener {
    fun onAnalyticsEvent(id: Int, input: Bundle?)
}
