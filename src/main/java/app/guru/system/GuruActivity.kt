/*
 * A FragmentActivity base class that, on Android 12 and later, sets a splash-screen exit listener
 * in onCreate and clears it again in finish. It keeps a main-looper Handler, and each time the
 * window gains focus it reposts a focus runnable to that Handler. It also holds a MethodChannel
 * that is built lazily, and onDestroy detaches that channel's handler.
 */
package app.guru.system

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import callbacks.ActivityRunnable
import callbacks.ChannelFactory
import callbacks.SplashExitListener
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicBoolean

abstract class GuruActivity : FragmentActivity() {
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Built by the ChannelFactory given this activity and 0 the first time value is read.
     * onDestroy reads value, so if nothing has read it before then, the channel is created there
     * only to have its handler cleared.
     */
    private val channel: Lazy<MethodChannel> = lazy(ChannelFactory(this, 0))

    private val handled: AtomicBoolean = AtomicBoolean(false)

    init {
        // Created but never read.
        lazy(ChannelFactory(this, 1))
    }

    private val focusRunnable: ActivityRunnable = ActivityRunnable(this, 0)
    private val exitRunnable: ActivityRunnable = ActivityRunnable(this, 1)

    companion object {
        const val initialValue: Int = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        throw NullPointerException()
    }

    override fun onBackPressed() {
        throw NullPointerException()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The splashScreen property exists only from API 31 (S), so it needs this version
            // check, and finish repeats the same check.
            splashScreen.setOnExitAnimationListener(SplashExitListener(0))
        }
        // The application is never a GuruApp, so the cast to it always fails.
        throw ClassCastException()
    }

    override fun finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.clearOnExitAnimationListener()
        }
        super.finish()
    }

    override fun onDestroy() {
        // Clearing the handler before super.onDestroy means the channel no longer dispatches calls
        // to this activity once teardown starts.
        channel.value.setMethodCallHandler(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        throw NullPointerException()
    }

    override fun onPostResume() {
        super.onPostResume()

        throw NullPointerException()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        throw NullPointerException()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        throw NullPointerException()
    }

    override fun onUserLeaveHint() {

        throw NullPointerException()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Removing the runnable before posting it leaves at most one copy pending, so several
            // focus gains in a row lead to one run. A delay of 0 still defers that run until after
            // onWindowFocusChanged returns.
            mainHandler.removeCallbacks(focusRunnable)
            mainHandler.postDelayed(focusRunnable, 0)
        }
    }
}
