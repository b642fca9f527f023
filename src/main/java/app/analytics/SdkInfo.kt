/*
 * Holds the SDK version string and the status map that receives device info.
 */
package app.analytics

import java.util.HashMap
import km.b_2

abstract class SdkInfo {
    companion object {
        val statusSubject = b_2.d(HashMap<String, Any>())
        var sdkVersion: String = ""
    }
}
