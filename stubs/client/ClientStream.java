// Stand-in for gRPC-OkHttp's client stream (outside code, renamed package).
package client;

public class ClientStream {
    public Method method;
    public boolean useGet;
    public Transport transport;

    public static class Method {
        public String fullName;
    }

    public static class Transport {
        public final Object lock = new Object();
    }
}
