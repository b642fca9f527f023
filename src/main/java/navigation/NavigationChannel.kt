package navigation

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** The NAVIGATION channel, on which the app tells the Dart side where to go ("navigate"). */
class NavigationChannel(val context: Context, messenger: BinaryMessenger) {
    val channel = MethodChannel(messenger, "solitaire.patience.card.games.klondike.free.NAVIGATION")
}
