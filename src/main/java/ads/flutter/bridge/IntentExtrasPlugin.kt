/*
 * Exposes the current activity's intent extras to Flutter through the pigeon ArgumentsApi channel.
 * Engine attach registers a DataHolder built from a bound reference to the intentExtras property
 * rather than its current value. Activity attach and reattach fill the field from the activity's
 * intent, both detach callbacks clear it, and engine detach unregisters by passing null.
 */
package ads.flutter.bridge

import android.os.Bundle
import firebase.version.DataHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import pigeon.ArgumentsApi

class IntentExtrasPlugin : FlutterPlugin, ActivityAware {
    var intentExtras: Bundle? = null


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        ArgumentsApi.setUp(flutterPluginBinding.binaryMessenger, DataHolder(this::intentExtras))
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        intentExtras = binding.activity.intent.extras
    }

    override fun onDetachedFromEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        ArgumentsApi.setUp(flutterPluginBinding.binaryMessenger, null)
    }

    override fun onDetachedFromActivity() {
        intentExtras = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // A configuration change clears the extras until onReattachedToActivityForConfigChanges
        // reads them again from the new activity.
        intentExtras = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        intentExtras = binding.activity.intent.extras
    }
}
