// Stand-in for gRPC's request metadata (outside code, renamed package).
package transport;

public class RequestHeaders {
}
