// Stand-ins for single-method callback interfaces under a renamed package (outside code: Crashlytics and Play services task internals), implemented by app.callbacks.CallbackAdapter for dead kinds.
package app.functions

import com.google.android.gms.tasks.Task

interface CrashlyticsController {
    fun accept(value: Any?)
}

interface Mapper {
    fun apply(t: Any?): Task<*>
}
