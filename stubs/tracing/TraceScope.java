// Stand-in for PerfMark's task tracing as gRPC uses it (outside code, renamed package).
package tracing;

public final class TraceScope {
    public static final TraceScope INSTANCE = new TraceScope();

    public static void start() {
    }
}
