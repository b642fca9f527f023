/*
 * Application class for the Flutter app. On creation it runs SafeDK's pre-create hook, installs
 * MultiDex and records itself in a soft reference. After super.onCreate it passes a
 * MultiTaskRunnable to a new single-thread executor.
 */
package solitaire.patience.card.games.klondike.free.application

import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import io.flutter.app.FlutterApplication
import java.lang.ref.SoftReference
import java.util.concurrent.Executors
import app.tasks.MultiTaskRunnable

class SolitaireApplication : FlutterApplication() {
    companion object {
        const val FLAG = 0
        /**
         * A SoftReference lets other code reach the application without keeping it strongly
         * reachable, so readers must handle get() returning null.
         */
        var mBaseContext: SoftReference<SolitaireApplication?> = SoftReference(null)
    }

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }


    override fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lsolitaire/patience/card/games/klondike/free/application/SolitaireApplication;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        // Installed before super.onCreate, so secondary dex files are available before the Flutter
        // setup runs.
        MultiDex.install(this)
        // Set before super.onCreate, so code running during that setup can already reach the
        // application.
        mBaseContext = SoftReference(this)
        super.onCreate()
        Log.e("EvilHook", "DangerousQueueHook start ")
        Executors.newSingleThreadExecutor().execute(MultiTaskRunnable(this, 7))
    }

}
