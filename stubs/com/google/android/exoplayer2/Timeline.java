// Stand-in for ExoPlayer 2's Timeline (outside code): the type only.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
