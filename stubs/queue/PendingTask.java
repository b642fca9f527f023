// Stand-in for a queued task (outside code, renamed package).
package queue;

public class PendingTask {
    public final Runnable runnable;

    public PendingTask(Runnable runnable) {
        this.runnable = runnable;
    }
}
