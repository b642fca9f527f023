// Stand-in for ExoPlayer 2's Format (outside code): the type only.
package com.google.android.exoplayer2;

public final class Format {
}
