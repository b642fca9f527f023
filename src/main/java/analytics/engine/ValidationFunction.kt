/*
 * Small lambdas used as pipeline steps: event-name extraction, true and non-empty predicates,
 * loggers for the expiry pair, and a network-change handler.
 */
package analytics.engine

import events.EventEntity
import logtree.Logger2

internal val sessionFlagGetter: (EventEntity) -> CharSequence = { it.eventName }

internal val unitTrueAlt: (Unit) -> Boolean = { true }

internal val nonEmptyCheckAlt: (List<*>) -> Boolean = { it.isNotEmpty() }

internal val deletedLoggerAlt: (Pair<*, *>) -> Unit = {
    Logger2.debug("validateEvents deleted:${(it.first as Number).toInt()} reset:${(it.second as Number).toInt()}")
}

internal val forceTriggerHandler: (String) -> Unit = {
    Logger2.debug("Force Trigger: $it")
}

internal val nonEmptyCheck: (List<*>) -> Boolean = { it.isNotEmpty() }

internal val unitTrue: (Unit) -> Boolean = { true }

/**
 * Accepts every list, empty ones included, unlike nonEmptyCheck.
 */
internal val nonEmptyListCheck: (List<*>) -> Boolean = { true }

internal val deletedLogger: (Pair<*, *>) -> Unit = {
    Logger2.debug("validateEvents deleted:${(it.first as Number).toInt()} reset:${(it.second as Number).toInt()}")
}

internal val networkChangeHandler: (Boolean) -> Unit = {
    if (EventRecorder.initialized.getAndSet(it) != it) {
        Logger2.debug("Network available: $it")
        EventRecorder.eventSubject.onNext("NETWORK_AVAILABLE")
    }
}

internal val errorLogger: (Throwable) -> Unit = {
    Logger2.tag("FgHelper").e(it)
}
