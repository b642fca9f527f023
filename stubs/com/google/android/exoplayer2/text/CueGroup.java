// Stand-in for ExoPlayer 2's CueGroup (outside code): the type only.
package com.google.android.exoplayer2.text;

public final class CueGroup {
}
