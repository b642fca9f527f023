/*
 * Checks the current thread by kind: 0 matches Firebase background threads, 1 Firebase blocking
 * threads, others any non-main thread.
 */
package app.threads

import android.os.Looper

class ThreadCheck(private val kind: Int, private val receiver: Any) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> Thread.currentThread().name.startsWith("Firebase Background Thread #")
        1 -> Thread.currentThread().name.startsWith("Firebase Blocking Thread #")
        else -> !Looper.getMainLooper().isCurrentThread
    }
}
