// Stand-in for the firebase_crashlytics plugin's FlutterError (outside code: a Flutter plugin).
package io.flutter.plugins.firebase.crashlytics;

public class FlutterError extends Exception {
    public FlutterError(String message) {
        super(message);
    }
}
