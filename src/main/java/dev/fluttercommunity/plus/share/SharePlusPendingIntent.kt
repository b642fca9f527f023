package dev.fluttercommunity.plus.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/** Receives the chooser's pick and keeps the chosen target for the activity result. */
class SharePlusPendingIntent : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        @Suppress("DEPRECATION")
        val chosen = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT)
        if (chosen != null) a = chosen.flattenToString()
    }

    companion object {
        /** The chosen target, "" until one is picked. */
        @JvmField
        var a: String = ""
    }
}
