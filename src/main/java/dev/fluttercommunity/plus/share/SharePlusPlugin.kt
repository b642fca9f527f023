/*
 * Flutter plugin for sharing: on engine attach it builds one ShareActivityResultListener, an
 * AgeSignalsResultBuilder over the application context and that listener, and the share method
 * channel, whose handler gets both. Activity attach registers the listener for activity results
 * and hands the activity to the builder. Config changes go through the same attach and detach
 * methods.
 */
package dev.fluttercommunity.plus.share

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodChannel
import share.ShareActivityResultListener
import share.SharePlusMethodCallHandler
import sharing.AgeSignalsResultBuilder

/** Owns the share channel; the activity's results go to [manager]. */
class SharePlusPlugin : FlutterPlugin, ActivityAware {
    private lateinit var channel: MethodChannel
    private lateinit var share: AgeSignalsResultBuilder
    private lateinit var manager: ShareActivityResultListener

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        manager = ShareActivityResultListener(binding.applicationContext)
        // Built with a null activity; onAttachedToActivity sets it once an activity is bound.
        share = AgeSignalsResultBuilder(binding.applicationContext, null, manager)
        channel = MethodChannel(binding.binaryMessenger, "dev.fluttercommunity.plus/share")
        channel.setMethodCallHandler(SharePlusMethodCallHandler(share, manager))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the lateinit fields keep their objects until a new attach
        // replaces them.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(manager)
        share.activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        share.activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Reattach repeats the full attach, so the listener is added to the new binding as well.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Between this and reattach, share.activity is null.
        onDetachedFromActivity()
    }
}
