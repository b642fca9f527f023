/*
 * Holds one event name and its arguments until Dart is ready.
 */
package app.dynamiclink

data class PendingEvent(val method: String, val arguments: HashMap<String, Any?>)
