// Stand-in for ExoPlayer 2's TrackGroup (outside code): the type only.
package com.google.android.exoplayer2.source;

public final class TrackGroup {
}
