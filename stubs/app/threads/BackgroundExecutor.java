// Stand-in for Crashlytics' background worker (outside code, renamed package).
package app.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
}
