package io.channel.stream

import java.io.InputStream

// Forwards everything to the wrapped stream and closes it along with this one
class DelegatingInputStream(private val delegate: ChannelInputStream) : InputStream() {

    override fun available(): Int {
        // ChannelInputStream does not override available, so this returns InputStream's default of
        // 0.
        return delegate.available()
    }

    override fun close() {
        super.close()
        // Closing here cancels the underlying channel through the delegate.
        delegate.close()
    }

    override fun read(): Int {
        return delegate.read()
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return delegate.read(b, off, len)
    }
}
