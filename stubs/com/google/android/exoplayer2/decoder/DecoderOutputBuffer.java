// Stand-in for ExoPlayer 2's DecoderOutputBuffer (outside code): the buffer type and its owner.
package com.google.android.exoplayer2.decoder;

public abstract class DecoderOutputBuffer {
    public interface Owner<S extends DecoderOutputBuffer> {
        void releaseOutputBuffer(S outputBuffer);
    }
}
