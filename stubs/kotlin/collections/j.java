// Stand-in for an obfuscated Kotlin stdlib class that the app carries under this name (outside code), used only by a dead kind of app.ads.bridge.SwitchFunction: smallest body.
package kotlin.collections;

public abstract class j {
    public abstract Object c(int index);
}
