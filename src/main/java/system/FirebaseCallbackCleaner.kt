package system

import android.content.Context

/** Drops the Firebase Messaging background callback that the Flutter plugin stores. */
object FirebaseCallbackCleaner {
    private const val PREFS = "io.flutter.firebase.messaging.callback"

    fun clearCallbacks(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit()
        context.deleteSharedPreferences(PREFS)
    }
}
