// Stand-in for an obfuscated kotlinx-serialization-json element class that the app carries under this name (outside code), used only by dead kinds of app.ads.bridge.SwitchFunction: the type only.
package kotlinx.serialization.json;

public abstract class b_2 {
}
