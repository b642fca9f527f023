/*
 * Validates custom analytics event names and passes accepted events to EventRecorder. trackEvent
 * expects the logger to be a PeriodicUploader, the type engineLazy creates on first access. It
 * delivers only from the main process; other processes get an error log and no event.
 */
package qi

import options.EventOptions
import analytics.engine.EventRecorder
import analytics.engine.PeriodicUploader
import guru.core.analytics.data.model.EventItem
import hj.EventNameValidator
import logtree.Logger2

/**
 * <p>事件记录器</p>
 * <p>该类提供用于记录事件的单例实现，采用懒加载方式创建。</p>
 *
 */
abstract class EventLogger {

    /**
     * 设置通用参数的key、value
     * @param key 不可为空
     * @param value 不可为空
     */
    abstract fun setParameter(key: String, value: String)

    companion object {
        // Kotlin's lazy is synchronized by default, so a single PeriodicUploader is created on
        // first access.
        val engineLazy: Lazy<PeriodicUploader> =
            lazy { PeriodicUploader() }

        fun trackEvent(
            logger: EventLogger,
            eventName: String,
            params: Map<String, Any?>?,
            options: EventOptions
        ) {
            // The cast fails with ClassCastException for any other EventLogger subclass.
            val engine = logger as PeriodicUploader
            // 事件名须为 1~128 个字符，以字母开头，且不含非法字符
            if (eventName.isNotBlank() && eventName.length <= 128) {
                val first = eventName[0]
                // Only ASCII letters count as a first character: "a1" passes this check, while
                // "1a" and "_a" fall through to the exception at the end.
                if ((first in 'a'..'z' || first in 'A'..'Z') &&
                    !EventNameValidator.invalidNameRegex.containsMatchIn(eventName)
                ) {
                    // Reserved names throw with their own message, separate from the format error
                    // below.
                    if (PeriodicUploader.reservedEventNames.contains(eventName)) {
                        throw IllegalArgumentException("Event name($eventName) is reserved and cannot be used")
                    }
                    val item = EventItem(eventName, null, null, null, params)
                    // Outside the main process the event is dropped with an error log instead of
                    // an exception, so callers see no failure.
                    if (engine.isMainProcess.get()) {
                        Logger2.tag("GuruAnalytics").debug("deliverEvent ${item.eventName}!")
                        EventRecorder.deliverEvent(item, options)
                    } else {
                        Logger2.error("deliverEvent(${item.eventName}) error! not in main process")
                    }
                    return
                }
            }
            // Reached by every name that fails a format check, e.g. "", "   ", a 129-character
            // name, or one containing a match for invalidNameRegex.
            throw IllegalArgumentException("name$eventName must contain 1 to 128 alphanumeric characters.")
        }
    }
}
