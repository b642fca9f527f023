/*
 * Hosts a Flutter UI in a FlutterFragment placed in the layout's flutter container. Most activity
 * callbacks (results, back, new intents, permissions, trim memory, user-leave hint, post-resume)
 * are passed on to that fragment. onCreate sets up the splash listener and layout, logs how long
 * reportFullyDrawn took, then finds or adds the fragment by tag. It also posts a 5-second timeout
 * runnable and installs an insets listener. The nested GuruFragment cancels that timeout when
 * Flutter shows its UI and posts another HandlerRunnable. The forwarding overrides use
 * flutterFragment with !!, so they depend on onCreate having run first.
 */
package app.guru.system

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import callbacks.HandlerRunnable
import callbacks.SplashExitListener
import initializers.ActivityInitializer
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.TransparencyMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister
import listeners.ListenerFactory
import solitaire.patience.card.games.klondike.free.R

abstract class NewGuruActivity : FragmentActivity() {
    private val mainHandler = Handler(Looper.getMainLooper())

    private val focusRunnable: HandlerRunnable = HandlerRunnable(this, 0)

    /**
     * Assigned only in onCreate, either to the fragment the manager restored under the tag or to a
     * newly built one.
     */
    private var flutterFragment: FlutterFragment? = null

    /**
     * Posted 5000 ms into onCreate. GuruFragment.onFlutterUiDisplayed removes it, so it runs only
     * if Flutter displays nothing within that time.
     */
    private val timeoutRunnable: HandlerRunnable = HandlerRunnable(this, 1)

    init {
        // Created but never read.
        lazy(ActivityInitializer(this, 26))
    }

    companion object {
        const val noValue: Int = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        flutterFragment!!.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called; back handling is left to the fragment.
        flutterFragment!!.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val time = SystemClock.elapsedRealtime()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.setOnExitAnimationListener(SplashExitListener(1))
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.guru_activity)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // Any Throwable from reportFullyDrawn is swallowed so that onCreate carries on.
                // The log below shows the milliseconds since time was taken, e.g. a start of 1000
                // and a later reading of 1040 log 40.
                reportFullyDrawn()
            } catch (ex: Throwable) {
            }
        }
        Log.d("MainActivity", "reportFullyDrawn ${SystemClock.elapsedRealtime() - time}")

        // After a configuration change or state restore, the fragment manager recreates the
        // fragment under this tag. Looking it up first avoids adding a second FlutterFragment to
        // the container.
        flutterFragment =
            supportFragmentManager.findFragmentByTag("guru_flutter_fragment") as FlutterFragment?

        if (flutterFragment == null) {
            // Passing GuruFragment's class makes the builder create that subclass, backed by its
            // own new engine and drawn opaque.
            flutterFragment = FlutterFragment.NewEngineFragmentBuilder(
                GuruFragment::class.java
            ).transparencyMode(
                TransparencyMode.opaque
            ).build()
            supportFragmentManager.beginTransaction().add(
                R.id.flutter,
                flutterFragment!!,
                "guru_flutter_fragment"
            ).commit()
        }

        val duration = 5000L
        mainHandler.postDelayed(timeoutRunnable, duration)

        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView,
            ListenerFactory(this, 22)
        )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        flutterFragment!!.onNewIntent(intent)
    }

    override fun onPostResume() {
        super.onPostResume()
        flutterFragment!!.onPostResume()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        flutterFragment!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        flutterFragment!!.onTrimMemory(level)
    }

    override fun onUserLeaveHint() {
        flutterFragment!!.onUserLeaveHint()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Same removal-then-post pattern as before, keeping at most one focus runnable
            // pending.
            mainHandler.removeCallbacks(focusRunnable)
            mainHandler.postDelayed(focusRunnable, 0)
        }
    }

    override fun finish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            splashScreen.clearOnExitAnimationListener()
        }
        super.finish()
    }

    class GuruFragment : FlutterFragment() {

        override fun onFlutterUiDisplayed() {
            Log.d(
                "GuruFragment",
                "onFlutterUiDisplayed ${activity is NewGuruActivity}"
            )
            val activity = activity
            // activity can be null or another host when the fragment is detached; this check
            // guards the field access below.
            if (activity is NewGuruActivity) {
                // Cancels the timeout if it has not run yet, then posts HandlerRunnable 2 to the
                // activity's main handler.
                activity.mainHandler.removeCallbacks(activity.timeoutRunnable)
                activity.mainHandler.post(HandlerRunnable(activity, 2))
            }
        }

        override fun onFlutterUiNoLongerDisplayed() {
        }

        override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
            super.configureFlutterEngine(flutterEngine)
            // Each fragment gets a new engine, so the generated plugins are registered on every
            // engine after the default configuration in super.
            GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine)
            Log.d(
                "GuruFragment",
                "configureFlutterEngine ${activity is NewGuruActivity}"
            )
        }
    }
}
