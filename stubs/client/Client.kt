// Stand-in for a Ktor client type under the renamed package the app names (outside code), used only by dead kinds of app.ads.bridge.SwitchFunction: smallest body.
package client

import attributes.AttributeMap

class Client {
    val attributes = AttributeMap()
    val config = Config()

    class Config {
        val plugins = HashMap<Any, Any>()
    }
}
