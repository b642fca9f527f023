// Stand-in for Flutter's FlutterJNI (outside code: the Flutter engine). It holds the URI of the Dart
// VM service, which an engine publishes when it runs one (debug and profile builds); this engine
// runs none, so there is none to give.
package io.flutter.embedding.engine;

public class FlutterJNI {
    private static volatile String vmServiceUri;

    public static String getObservatoryUri() {
        return vmServiceUri;
    }
}
