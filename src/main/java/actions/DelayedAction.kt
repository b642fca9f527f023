package actions

import android.net.Uri
import solitaire.patience.card.games.klondike.free.MainActivity

/** A posted action, selected by [kind]; 21 forwards a deep link [argument] to the Dart side. */
class DelayedAction(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        if (kind == 21) {
            val uri = (argument as Uri).toString()
            (target as MainActivity).navigationChannel.channel.invokeMethod("navigate", hashMapOf("uri" to uri), null)
        }
    }
}
