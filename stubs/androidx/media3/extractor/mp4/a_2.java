// Stand-in for an R8 string-concatenation outline the app carried under this media3 name (outside code).
package androidx.media3.extractor.mp4;

public final class a_2 {
    public static String m(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
