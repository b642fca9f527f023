// Stand-ins for an ExoPlayer decoder and its output buffer under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter.
package app.decoder

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer

class DecodedBuffer : DecoderOutputBuffer()

interface BufferDecoder {
    fun releaseOutputBuffer(buffer: DecodedBuffer)
}
