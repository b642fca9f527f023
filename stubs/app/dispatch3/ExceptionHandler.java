// Stand-in for Crashlytics' core (outside code, renamed package): its exception counters and controller.
package app.dispatch3;

import java.util.concurrent.atomic.AtomicInteger;

public class ExceptionHandler {
    public final Counters counters = new Counters();
    public final CrashlyticsController controller = new CrashlyticsController();

    public static class Counters {
        public final AtomicInteger recorded = new AtomicInteger();
        public final AtomicInteger dropped = new AtomicInteger();
    }
}
