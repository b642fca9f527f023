package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the app's Flutter plugins with the engine; Flutter's
 * FlutterActivity.configureFlutterEngine calls it.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(FlutterEngine flutterEngine) {
    try { flutterEngine.getPlugins().add(new app.dynamiclink.DynamicLinkPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_dynamiclink, app.dynamiclink.DynamicLinkPlugin", e); }
  }
}
