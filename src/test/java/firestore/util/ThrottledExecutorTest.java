/*
 * Sends ten tasks through a ThrottledExecutor wrapping a single-thread pool, then shuts the pool
 * down and waits up to five seconds for it to finish. All ten tasks must have run, and the
 * executor's permits must be back at 4 afterwards.
 */
package firestore.util;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ThrottledExecutorTest {
    @Test
    public void everyTaskRunsAndDelegatedTasksGiveTheirPermitBack() throws Exception {
        ExecutorService pool = Executors.newSingleThreadExecutor();
        ThrottledExecutor executor = new ThrottledExecutor(pool);
        AtomicInteger ran = new AtomicInteger();
        for (int i = 0; i < 10; i++) {
            executor.execute(ran::incrementAndGet);
        }
        pool.shutdown();
        pool.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(10, ran.get());
        assertEquals(4, executor.permits.availablePermits());
    }
}
