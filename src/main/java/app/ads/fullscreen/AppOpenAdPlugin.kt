/*
 * Bridges a Flutter method channel to Google Mobile Ads app open ads, handling "initialize",
 * "load", "show" and "isAdAvailable" calls from Dart. Each ad is an AppOpenAdBridge looked up by
 * the integer "id" argument in AppOpenAdBridge.instances. Activity lifecycle callbacks keep the
 * current activity, and every call is refused while none is attached. The expected order is
 * initialize, then load, then show. Load results reach Dart later through AppOpenLoadCallback
 * rather than through the method result.
 */
package app.ads.fullscreen

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.annotation.NonNull
import app.callbacks.CallbackAdapter
import com.google.android.gms.ads.MobileAds
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppOpenAdPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /**
     * Null between a detach and the next attach or reattach, and onMethodCall rejects every call
     * while it is null.
     */
    private var activity: Activity? = null
    private var appContext: Context? = null
    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(
        @NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding,
    ) {
        Log.d("Ads", "GuruAppopenadFlutterPlugin onAttachedToEngine")
        channel = MethodChannel(
            flutterPluginBinding.binaryMessenger,
            "plugins.flutter.io/guru_appopenad_flutter"
        )
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {
    }

    override fun onAttachedToActivity(@NonNull binding: ActivityPluginBinding) {
        Log.d("Ads", "GuruAppopenadFlutterPlugin onAttachedToActivity")
        this.activity = binding.activity
        this.appContext = activity?.applicationContext
    }


    /**
     * Only the activity is cleared here; appContext keeps its last value until the next attach.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        this.activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        this.appContext = activity?.applicationContext
    }

    override fun onDetachedFromActivity() {
        Log.d("Ads", "GuruAppopenadFlutterPlugin onDetachedFromActivity")
        this.activity = null
    }

    /**
     * The activity check runs before the method name is read, so even "isAdAvailable" fails with
     * no_activity while no activity is attached.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (activity == null) {
            result.error("no_activity","AppOpenAd plugin requires a foreground activity", null )
            return
        }

        // Read once for all branches; "initialize" is the only branch that works without it.
        val id = call.argument<Int>("id")

        when (call.method) {

            "load" -> {
                Log.d("Ads", "OpenAd  native callLoadAd")
                if (id == null) {
                    result.error("no_hash_id", "load OpenAd lose hash id", null)
                    return
                }
                // Reuses the bridge for this id when one exists; otherwise a new one is built on
                // the same channel.
                var bridge = AppOpenAdBridge.instances[id]

                if (bridge == null) {
                    bridge = AppOpenAdBridge(id!!, channel)
                }

                val adUnitId = call.argument<String>("adUnitId")

                // isNullOrEmpty rejects both a missing and an empty string, and this can happen
                // after a new bridge was already constructed above.
                if (adUnitId.isNullOrEmpty()) {
                    result.error("no_adunit_id", "a null or empty adUnitId was provided for AppOpenId id=${bridge.adId}",null)
                    return
                }else{
                    val _activity = activity
                    if (_activity == null) {
                        result.error("activity_is_null", "activity_is_null", null)
                        return
                    }

                    bridge.adUnitId = adUnitId!!
                    bridge.activity = _activity
                    Log.i("Ads", "AppOpenAd load ${bridge.isAvailable}")
                    // When an ad is already available, a repeated load only updates the unit id
                    // and activity and still answers true.
                    if (!bridge.isAvailable) {
                        bridge.loadAd()
                    }
                }

                // True means the load was requested, not that an ad arrived.
                result.success(true)
            }

            "show" -> {
                if (id == null) {
                    result.error("no_hash_id", "show appOpenAd lose hash id", null)
                    return
                }
                val bridge = AppOpenAdBridge.instances[id]

                // A bridge alone is not enough; appOpenAd is set only by a successful load
                // callback.
                if (bridge == null || bridge.appOpenAd == null) {
                    result.error("ad_not_loaded", "show failed for appOpenAd, no ad was loaded", null)
                }else{
                    // While an ad is showing, a new load starts instead of a second show, and the
                    // caller still gets true.
                    if (bridge!!.isShowing) {
                        Log.i("Ads", "AppOpenAd Can not show ad.")
                        bridge.loadAd()
                    } else {
                        Log.i("Ads", "AppOpenAd Will show ad.")
                        val fullScreenCallback = FullScreenCallback(bridge, 0)
                        bridge.appOpenAd!!.setFullScreenContentCallback(fullScreenCallback)
                        val paidEventCallback = CallbackAdapter(bridge, 1)
                        bridge.appOpenAd!!.setOnPaidEventListener(paidEventCallback)
                        // Shows on the activity stored in the bridge at load time, not on the
                        // plugin's current activity field.
                        bridge.appOpenAd!!.show(bridge.activity!!)
                    }

                    result.success(true)
                }
            }

            "isAdAvailable" -> {
                if (id == null) {
                    result.error("no_hash_id", "show appOpenAd lose hash id", null)
                    return
                }

                val bridge = AppOpenAdBridge.instances[id]

                if (bridge == null){
                    result.error("not_create_openad", "Openad not create", null)
                } else{
                    // Reports only whether an ad object is held, not the bridge's isAvailable
                    // flag.
                    result.success(bridge.appOpenAd != null)
                }
            }

            "initialize" -> {
                val _activity = activity
                if (_activity == null) {
                    result.error("activity_is_null", "activity_is_null", null)
                }else{
                    // Initialization runs on the IO dispatcher while true is returned at once, so
                    // success does not mean the SDK is ready.
                    CoroutineScope(Dispatchers.IO).launch {
                        MobileAds.initialize(_activity.applicationContext, InitializationListener())
                    }
                    result.success(true)
                }
            }

            else -> result.notImplemented()
        }
    }

}
