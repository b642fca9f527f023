// Stand-in for a Ktor client type under the renamed package the app names (outside code), used only by dead kinds of app.ads.bridge.SwitchFunction: smallest body.
package engine

interface ClientEngine {
    fun close()
}
