// Stand-in for media3's AudioSink (outside code): its listener and track-config types.
package androidx.media3.exoplayer.audio;

public interface AudioSink {
    interface Listener {
    }

    final class AudioTrackConfig {
    }
}
