// Stand-in for ExoPlayer 2's DecoderReuseEvaluation (outside code): the type only.
package com.google.android.exoplayer2.decoder;

public final class DecoderReuseEvaluation {
}
