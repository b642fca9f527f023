// Stand-in for ExoPlayer 2's DecoderCounters (outside code): the type only.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
