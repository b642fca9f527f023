// Stand-in for a merged lambda of the Ktor client under the renamed package the app names (outside code), used only by a dead kind of app.ads.bridge.SwitchFunction: kind 17 makes the map of installed plugins.
package lambdas

import attributes.AttributeMap

class IndexedFunction(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        17 -> AttributeMap()
        else -> null
    }
}
