/*
 * Writes one value for a preference delegate into SharedPreferences, or removes the key when the
 * value is null.
 */
package analytics

import android.content.SharedPreferences
import io.reactivex.Single
import io.reactivex.functions.Consumer
import logtree.Logger2
import kotlin.reflect.KClass

internal class PreferenceSaver(
    private val value: Any?,
    private val preference: PreferenceDelegate,
    private val owner: AnalyticsStore,
) : Function1<SharedPreferences, Unit> {
    override fun invoke(preferences: SharedPreferences) {
        if (value != null) {
            val editor = preferences.edit()
            val key = preference.c_3 as String
            // The stored type is chosen by the delegate's class simple name. Only String, Int,
            // Long, Float and Boolean are supported; any other type throws an Error before
            // anything is written.
            when ((preference.d as KClass<*>).simpleName) {
                "String" -> {
                    editor.putString(key, value as String)
                }

                "Int" -> {
                    editor.putInt(key, value as Int)
                }

                "Long" -> {
                    editor.putLong(key, value as Long)
                }

                "Float" -> {
                    editor.putFloat(key, value as Float)
                }

                "Boolean" -> {
                    editor.putBoolean(key, value as Boolean)
                }

                else -> {
                    throw Error("Not found type!")
                }
            }
            // apply queues the write asynchronously, unlike the commit used for removal.
            editor.apply()
            return
        }

        // 当 value 为 null 时，移除对应的键值对
        AnalyticsStore.cache.remove(preference.c_3 as String)
        // The cached entry is dropped at once, while the key is removed from the file later on
        // AnalyticsStore's scheduler. Any failure there is only logged.
        val removeKey = ConfigCallback(preference, 0)
        Single.just(owner.preferences)
            .observeOn(AnalyticsStore.scheduler)
            .subscribe(Consumer { removeKey(it) }, Consumer<Throwable> { Logger2.e(it) })
    }
}
