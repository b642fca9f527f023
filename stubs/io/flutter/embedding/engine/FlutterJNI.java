// Stand-in for Flutter's FlutterJNI (outside code: the Flutter engine). It holds the URI of the Dart
// VM service, which an engine publishes when it runs one (debug and profile builds): here the URI
// that the start command names (-Dflutter.vmServiceUri), none without.
package io.flutter.embedding.engine;

public class FlutterJNI {
    static volatile String vmServiceUri;

    public static String getObservatoryUri() {
        return vmServiceUri;
    }
}
