// Stand-in for an obfuscated Kotlin stdlib class that the app carries under this name (outside code): a
// reference holder, used only by a dead path of ads.bridge.DelegatingCallback.
package kotlin.jvm.internal;

public class h0_2 {
    public Object b;
}
