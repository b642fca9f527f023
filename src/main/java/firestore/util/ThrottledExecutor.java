/*
 * Hands each task to the delegate while one of four semaphore permits can be taken, and otherwise
 * runs it on the calling thread.
 */
package firestore.util;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;

import tasks.DispatchRunnable;

// Forwards tasks to the delegate while permits are available; otherwise runs them inline.
public final class ThrottledExecutor implements Executor {

    public final Executor delegate;
    public final Semaphore permits = new Semaphore(4);

    public ThrottledExecutor(final Executor executor) {
        delegate = executor;
    }

    @Override
    public final void execute(final Runnable runnable) {

        if (permits.tryAcquire()) {
            try {
                delegate.execute(new DispatchRunnable(29, this, runnable));
            }
            catch (RejectedExecutionException e) {
                // A rejected hand-off gives its permit back and runs the task inline, so neither
                // capacity nor the task is lost.
                permits.release();
                runnable.run();
            }
        } else {
            runnable.run();
        }
    }

}
