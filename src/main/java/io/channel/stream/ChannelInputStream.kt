/*
 * Exposes a ktor ByteReadChannel as a blocking InputStream. When the buffer is empty, a read
 * blocks the thread in runBlocking until data arrives or the channel closes; close cancels the
 * channel.
 */
package io.channel.stream

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.cancel
import java.io.InputStream
import kotlinx.coroutines.runBlocking

@OptIn(InternalAPI::class)
class ChannelInputStream(private val channel: ByteReadChannel) : InputStream() {

    override fun read(): Int {
        if (channel.isClosedForRead) return -1

        if (channel.readBuffer.exhausted()) {
            runBlocking {
                ChannelAwaitLambda(channel)
            }
        }

        return if (!channel.isClosedForRead) {
            // Masking maps the signed byte to 0..255, so byte -1 returns 255 rather than the
            // end-of-stream -1.
            channel.readBuffer.readByte().toInt().and(0xff)
        } else -1
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (channel.isClosedForRead) return -1
        if (channel.readBuffer.exhausted()) {
            runBlocking {
                ChannelAwaitLambda(channel)
            }
        }
        // Caps the request at what is buffered; for example, length 100 with 30 available reads at
        // most 30.
        val boundedLength = length.coerceAtMost(channel.availableForRead)
        return channel.readBuffer.run {
            val end = readAtMostTo(buffer, offset, offset + boundedLength)
            when {
                // A negative result on a still-open channel is reported as 0.
                end >= 0 -> end
                !channel.isClosedForRead -> 0
                else -> -1
            }
        }
    }

    override fun close() {
        channel.cancel()
    }

}
