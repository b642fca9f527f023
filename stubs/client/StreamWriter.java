// Stand-in for gRPC-OkHttp's header writer (outside code, renamed package).
package client;

import transport.RequestHeaders;

public final class StreamWriter {
    public static void writeHeaders(ClientStream.Transport transport, RequestHeaders headers, String path) {
    }
}
