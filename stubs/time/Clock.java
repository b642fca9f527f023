// Stand-in for Crashlytics' CurrentTimeProvider (outside code, renamed package).
package time;

public interface Clock {
    long getCurrentTimeMillis();
}
