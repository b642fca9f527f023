/*
 * Provides two shared error handlers: logAction passes a throwable to Logger2, and printAction
 * prints its stack trace and logs it at debug level under the Preference tag.
 */
package analytics

import android.util.Log
import logtree.Logger2

internal class ErrorLogger private constructor(private val type: Int) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        when (type) {
            0-> {
                Logger2.e(error)
            }

            else -> {
                error.printStackTrace()
                Log.d("Preference", "====> dev saveNewValue error!", error)
            }
        }
    }

    companion object {
        val logAction = ErrorLogger(type = 0)

        val printAction = ErrorLogger(type = 1)
    }
}
