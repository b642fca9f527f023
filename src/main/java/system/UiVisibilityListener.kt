package system

import android.view.View
import solitaire.patience.card.games.klondike.free.MainActivity

/** Sets the immersive flags again when the system clears them (full screen dropped). */
class UiVisibilityListener(private val activity: MainActivity) : View.OnSystemUiVisibilityChangeListener {

    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            activity.handler.post(activity.windowHelper)
        }
    }
}
