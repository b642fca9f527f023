package tasks;

import firestore.util.ThrottledExecutor;

/**
 * A merged runnable selected by kind. Kind 29, the only one in use, runs a task that a
 * ThrottledExecutor (target) handed to its delegate, then gives back the executor's permit.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable runnable;

    public DispatchRunnable(int kind, Object target, Runnable runnable) {
        this.kind = kind;
        this.target = target;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
        ((ThrottledExecutor) target).permits.release();
    }
}
