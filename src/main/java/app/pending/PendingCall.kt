/*
 * Keeps a Flutter result and an activity together. method is only a constructor parameter and is
 * not stored.
 */
package app.pending

import android.app.Activity
import io.flutter.plugin.common.MethodChannel

class PendingCall(method: String, val result: MethodChannel.Result, val activity: Activity) {
}
