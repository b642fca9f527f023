/*
 * Runs log work off the caller's thread on one shared single-thread executor, so tasks run one at
 * a time in the order they were submitted.
 */
package app.logging2

import platform.PlatformTask
import tasks.LogTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

object AsyncLogger {

    private val platformTask = PlatformTask(2)

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val running = AtomicBoolean(false)

    /**
     * 在后台线程执行日志任务（message 不会传给任务）
     */
    @JvmStatic
    fun log(message: String) {
        executor.execute(LogTask(14))
    }
}
