// Stand-in for Flutter's FlutterActivity (outside code: the Flutter engine). It drives the engine
// through the Android lifecycle as Flutter does: the engine is made and attached to the activity in
// onCreate, then configureFlutterEngine registers the plugins; the first frame is reported through
// onFlutterUiDisplayed once the activity is resumed (the Dart side has drawn); intents and results
// go to the plugins' listeners; onDestroy detaches the plugins and destroys the engine.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.util.GeneratedPluginRegister;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;
    private boolean uiDisplayed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        flutterEngine.getPlugins().attachToActivity(this);
        configureFlutterEngine(flutterEngine);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!uiDisplayed) {
            uiDisplayed = true;
            new Handler(Looper.getMainLooper()).post(this::onFlutterUiDisplayed);
        }
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        GeneratedPluginRegister.registerGeneratedPlugins(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }

    public void onFlutterUiDisplayed() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (flutterEngine != null) {
            flutterEngine.getPlugins().onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (flutterEngine != null) {
            flutterEngine.getPlugins().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flutterEngine != null) {
            flutterEngine.getPlugins().detachFromActivity();
            flutterEngine.destroy();
        }
    }
}
