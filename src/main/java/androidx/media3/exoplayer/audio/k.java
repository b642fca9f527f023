/*
 * Eight static methods that each take an AudioSink.Listener, some with one more argument, and do
 * nothing: every body is empty, so calls return at once with no effect on their arguments.
 */
package androidx.media3.exoplayer.audio;

public abstract class k {
    public static void a(AudioSink.Listener listener) {
    }

    public static void b(AudioSink.Listener listener, Exception exc) {
    }

    public static void c(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void d(AudioSink.Listener listener, AudioSink.AudioTrackConfig audioTrackConfig) {
    }

    public static void e(AudioSink.Listener listener) {
    }

    public static void f(AudioSink.Listener listener) {
    }

    public static void g(AudioSink.Listener listener, long value) {
    }

    public static void h(AudioSink.Listener listener) {
    }
}
