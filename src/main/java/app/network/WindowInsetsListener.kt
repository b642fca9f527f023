package app.network

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Merged listener; kinds 1 and 2 hand a task's result to the wrapped callback.
 */
class WindowInsetsListener(val target: Any, val kind: Int) : OnSuccessListener<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(value: Any?) {
        when (kind) {
            1, 2 -> (target as (Any?) -> Unit).invoke(value)
        }
    }
}
