// Stand-in for a Ktor client type under the renamed package the app names (outside code), used only by dead kinds of app.ads.bridge.SwitchFunction: smallest body.
package attributes

class AttributeMap {
    private val map = HashMap<Any, Any?>()

    fun computeIfAbsent(key: Any, block: () -> Any?): Any? = map.getOrPut(key, block)

    fun put(key: Any, value: Any?) {
        map[key] = value
    }
}
