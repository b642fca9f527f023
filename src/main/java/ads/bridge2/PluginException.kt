/*
 * A throwable carrying a code, optional message, and details that default to null.
 */
package ads.bridge2

class PluginException(val code: String, override val message: String?, val details: Any? = null): Throwable()
