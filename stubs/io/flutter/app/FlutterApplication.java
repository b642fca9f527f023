// Stand-in for Flutter's FlutterApplication (outside code: the Flutter engine).
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
