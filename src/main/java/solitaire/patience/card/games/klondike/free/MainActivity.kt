/*
 * Hosts the Flutter game screen and wires native channels into its engine. configureFlutterEngine
 * registers method channels and channel helpers on the engine's dart executor and adds a plugin.
 * The lifecycle overrides handle the splash screen, immersive full-screen mode, the notification
 * channel lookup, incoming deep-link intents and cleanup on destroy. onFlutterUiDisplayed records
 * the first rendered frame in firstFrameShown.
 */
package solitaire.patience.card.games.klondike.free

import android.app.NotificationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.core.content.getSystemService
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.work.impl.d_2
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import android.content.Intent
import app.network.WindowInsetsListener
import app.tasks.MultiTaskRunnable
import channels.AdIdProvider
import channels.SocInfoProvider
import channels.StorageInfoChannel
import channels.NetworkInfoChannel
import system.UiVisibilityListener
import system.FirebaseCallbackCleaner
import task.TaskDispatcher
import navigation.NavigationChannel
import java.io.File
import java.util.Date

class MainActivity : FlutterActivity() {

    val windowHelper = MultiTaskRunnable(this, 4)

    lateinit var navigationChannel: NavigationChannel
    /**
     * This Handler is bound to the looper of the thread that constructs the activity.
     * handleDeeplinkIntent posts onto it.
     */
    val handler = Handler()
    var firstFrameShown = false


    companion object {
        const val STATE = 0
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)

        // Assigned only here, so reading navigationChannel before the engine is configured throws
        // UninitializedPropertyAccessException.
        navigationChannel = NavigationChannel(context, flutterEngine.dartExecutor)

        // Each channel name must match the one the Dart side opens, or calls from Dart get no
        // handler.
        MethodChannel(
            flutterEngine.dartExecutor,
            "solitaire.patience.card.games.klondike.free.RAM_INFO"
        )
            .setMethodCallHandler(d_2(context, 5))
        MethodChannel(
            flutterEngine.dartExecutor,
            "solitaire.patience.card.games.klondike.free.SOC_INFO"
        )
            .setMethodCallHandler(WindowInsetsListener(SocInfoProvider(), 28))
        StorageInfoChannel(context, flutterEngine.dartExecutor)
        NetworkInfoChannel(context, flutterEngine.dartExecutor)

        // A failure to add the plugin is printed and ignored, so engine setup still finishes.
        try {
            flutterEngine.plugins.add(AdIdProvider())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("#####onCreate", Date().time.toString())
        // On API 31+ the splash screen is installed before super.onCreate, as AndroidX requires.
        // It stays up while the WindowInsetsListener condition holds.
        if (Build.VERSION.SDK_INT >= 31) {
            installSplashScreen()
                .setKeepOnScreenCondition(WindowInsetsListener(this, 21))
        }
        super.onCreate(savedInstanceState)

        window.decorView.setOnSystemUiVisibilityChangeListener(UiVisibilityListener(this))

        val channelId = context.resources.getString(R.string.default_notification_channel_id)

        // Notification channels exist only from API 26 (O), so the lookup is guarded by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.getNotificationChannel(channelId)
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // On API 24+ cleanup goes to FirebaseCallbackCleaner. Older versions delete the callback
        // XML file in shared_prefs directly. Exceptions are swallowed so destroy continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FirebaseCallbackCleaner.clearCallbacks(context)
            } else {
                val dataDir = context.applicationInfo.dataDir
                val sharedPrefsDir = File(dataDir, "shared_prefs")
                val callbackXmlFile = File(
                    sharedPrefsDir, "io.flutter.firebase.messaging.callback" +
                            ".xml"
                )
                callbackXmlFile.delete()
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onFlutterUiDisplayed() {
        Log.d("#####uiDisplay", Date().time.toString())
        firstFrameShown = true


    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleDeeplinkIntent reads intent, so the new intent must replace the old one first.
        setIntent(intent)
        handleDeeplinkIntent()
    }

    private fun handleDeeplinkIntent() {
        Log.e("MainActivity", "handleDeeplinkIntent")
        val dynamicLink =
            intent.hasExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        val extras = intent.extras
        val data = intent.data
        Log.w(
            "MainActivity",
            "handleIntent extras:$extras dynamicLink:$dynamicLink data:$data"
        )
        // Dynamic-link intents are skipped here. For other intents with a data URI,
        // TaskDispatcher(21, this, uri) runs after 100 ms, and intents without data do nothing.
        if (!dynamicLink) {
            intent.data?.let {
                val uri = it
                Log.d("MainActivity", "handleIntent uri:$uri")
                handler.postDelayed(TaskDispatcher(21, this, uri), 100)
            }

        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // The immersive flags are set again on every focus gain, hiding the navigation and
            // status bars and keeping the layout stable.
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LOW_PROFILE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }
    }

    /**
     * Resolved on first use; the cast throws if getSystemService returns null.
     */
    private val notificationManager by lazy {
        context.getSystemService<NotificationManager>() as NotificationManager
    }


}
