// Stand-in for an R8-merged string helper of the support library (outside code, obfuscated name): it
// joins three strings.
package android.support.v4.media;

public final class a_2 {
    public static String p(String first, String second, String third) {
        return first + second + third;
    }
}
