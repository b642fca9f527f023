// Stand-in for Firestore's AsyncQueue (outside code, renamed package).
package scheduling;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AsyncScheduler {
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    /**
     * The task type is ignored here; Firestore's AsyncQueue keeps its TimerId with each delayed
     * task.
     */
    public ScheduledFuture<?> schedule(ScheduledTaskType type, long delayMs, Runnable task) {
        return executor.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }
}
