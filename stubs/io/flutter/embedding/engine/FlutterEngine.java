// Stand-in for the Flutter engine (outside code: Flutter). It owns the DartExecutor messenger and
// the plugin registry; the Dart side is played by the host through dartSide.
package io.flutter.embedding.engine;

import android.content.Context;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    /** Set by the host that plays the Dart side; null drops what the app sends. */
    public static volatile DartExecutor.DartSide dartSide;

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins;

    public FlutterEngine(Context context) {
        plugins = new PluginRegistry(context.getApplicationContext(), this);
        FlutterJNI.vmServiceUri = System.getProperty("flutter.vmServiceUri");
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public void destroy() {
        plugins.removeAll();
    }
}
