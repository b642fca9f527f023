// Stand-in for ExoPlayer 2's MediaSource (outside code): the type and its period id.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
