/*
 * Base for analytics settings kept in a private SharedPreferences file, with delegated properties
 * created through preference. A shared executor backs an RxJava scheduler, so preference writes
 * and removals run one at a time off the caller's thread.
 */
package analytics

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass

typealias AnalyticsPreferences = AnalyticsStore

abstract class AnalyticsStore(val context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("guru_analytics", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> preference(clazz: KClass<*>, key: String, default: T): ReadWriteProperty<AnalyticsStore, T> =
        createPreference(this, clazz, key) { default } as ReadWriteProperty<AnalyticsStore, T>

    companion object {
        
        // Core size 0 and maximum 1 with an unbounded queue means at most one worker runs tasks,
        // in submission order. That worker exits after 60 seconds idle.
        val eventRunner = ThreadPoolExecutor(
            0,
            1,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
        )

      
        val scheduler: Scheduler = Schedulers.from(eventRunner)

        
        val cache = PreferenceCache

       
        fun createPreference(
            helper: AnalyticsPreferences,
            clazz: KClass<*>,
            key: String,
            default: () -> Any?,
        ): PreferenceDelegate {
            return PreferenceDelegate(clazz, key, default)
        }
    }
}
