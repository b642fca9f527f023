// Stand-in for an obfuscated Kotlin stdlib class that the app carries under this name (outside code):
// a boolean the MAX init listener reads and sets.
package kotlin.jvm.internal;

public class e0_2 {
    public boolean b;

    public e0_2(int unused) {
    }
}
