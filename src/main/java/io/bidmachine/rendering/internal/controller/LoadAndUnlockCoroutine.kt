/*
 * Finds the object under key, rejects it when null or not an instance of type, and otherwise posts
 * a UI-thread task that casts it to VisibilityChanger and calls unlockVisibility().
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.rendering.internal.ErrorAwareTask
import io.bidmachine.rendering.internal.ThrowableDispatcher
import io.bidmachine.rendering.utils.UiUtils
import io.bidmachine.rendering.utils.VisibilityChanger
import androidx.annotation.CallSuper

internal fun RenderController.LoadAndUnlockCoroutine(
    key: String,
    category: String,
    type: Class<*>,
    typeError: String
) {
    val o = findObject(key)

    // When the key is absent, category and key go to onObjectMissing and no task is posted.
    if (o == null) {
        onObjectMissing(category, key)
        return
    }

    // When the type is wrong, typeError is reported and no task is posted.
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
                (o as VisibilityChanger).unlockVisibility()
            }

            @CallSuper
            override fun run() {
                io.bidmachine.util.SafeRunner.execute(this)
            }
        })
    }
}
