// Stand-in for ExoPlayer 2's MediaChunkIterator (outside code): the type only.
package com.google.android.exoplayer2.source.chunk;

public interface MediaChunkIterator {
}
