package app.network

import androidx.core.splashscreen.SplashScreen
import channels.SocInfoProvider
import com.google.android.gms.tasks.OnSuccessListener
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import solitaire.patience.card.games.klondike.free.MainActivity

/**
 * Merged listener class of the app, selected by [kind]: 28 answers the SOC_INFO channel from a
 * [SocInfoProvider]; 21 keeps the splash screen of a [MainActivity] until its first Flutter frame;
 * 1 and 2 hand a task's result to the wrapped callback.
 */
class WindowInsetsListener(private val target: Any, private val kind: Int) :
    MethodChannel.MethodCallHandler, SplashScreen.KeepOnScreenCondition, OnSuccessListener<Any?> {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (kind == 28 && call.method == "getSocInfo") {
            result.success((target as SocInfoProvider).socInfo())
        } else {
            result.notImplemented()
        }
    }

    override fun shouldKeepOnScreen(): Boolean = kind == 21 && !(target as MainActivity).firstFrameShown

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: Any?) {
        when (kind) {
            1, 2 -> (target as (Any?) -> Unit).invoke(value)
        }
    }
}
