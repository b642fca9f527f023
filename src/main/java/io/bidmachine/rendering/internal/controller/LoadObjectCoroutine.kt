/*
 * Resolves the object under key, drops it when null or not an instance of type, and otherwise
 * posts a UI-thread task that casts it to AdElement and calls load().
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.AdElement
import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.utils.UiUtils
import androidx.annotation.CallSuper

internal fun RenderController.LoadObjectCoroutine(
    key: String,
    category: String,
    type: Class<*>,
    typeError: String
) {
    val o = findObject(key)

    // An absent key is reported with category and key, and nothing is posted.
    if (o == null) {
        onObjectMissing(category, key)
        return
    }

    // A mismatched type is reported with typeError and posts nothing.
    if (!type.isInstance(o)) {
        onObjectTypeMismatch(category, key, typeError)
        return
    }

    if (type.isInstance(o)) {
        UiUtils.onUiThread(object : ErrorAwareTask {
            override fun onThrows(e: Throwable) {
                ThrowableDispatcher.dispatch(this, e)
            }

            override fun onRun() {
                (o as AdElement).load()
            }

            @CallSuper
            override fun run() {
                io.bidmachine.util.SafeRunner.execute(this)
            }
        })
    }
}
