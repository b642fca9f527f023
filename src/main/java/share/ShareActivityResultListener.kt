package share

import android.content.Context
import android.content.Intent
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Listens to results from the share activity so that the share result can be sent back
 * through the pending callback.
 */
class ShareActivityResultListener(val context: Context) : PluginRegistry.ActivityResultListener {

    var pendingResult: MethodChannel.Result? = null
    /**
     * This is true while no call is waiting for an answer. setResult sets it false, and reset and
     * onActivityResult set it back to true.
     */
    val resultPending: AtomicBoolean = AtomicBoolean(true)
    fun setResult(result: MethodChannel.Result?) {
        // A previous callback that was never answered is told that the result is unavailable.
        if (!resultPending.compareAndSet(true, false)) {
            pendingResult?.success("dev.fluttercommunity.plus/share/unavailable")
        }
        // The action is cleared so onActivityResult reports only a value set after this call.
        SharePlusPendingIntent.a = ""
        resultPending.set(false)
        pendingResult = result
    }

    fun reset() {
        resultPending.set(true)
        pendingResult = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Only this request code is claimed. Other codes return false so other listeners can
        // handle them.
        if (requestCode == 22643) {
            val action = SharePlusPendingIntent.a
            // compareAndSet makes sure the waiting call is answered at most once.
            if (resultPending.compareAndSet(false, true) && pendingResult != null) {
                pendingResult!!.success(action)
                reset()
            }
            return true
        }
        return false
    }
}
