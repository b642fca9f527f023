/*
 * Tests ChannelInputStream, which reads a ktor byte channel through the blocking InputStream API.
 * Single-byte reads come back unsigned, bulk reads return only what is left, and -1 marks the end.
 * A reader on another thread blocks until the writer sends more bytes or closes the channel.
 */
package io.channel.stream

import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writeFully
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelInputStreamTest {
    @Test
    fun readsBytesUnsignedThenEndOfStream() {
        val stream = ChannelInputStream(ByteReadChannel(byteArrayOf(1, 0xFF.toByte(), 3, 4)))
        assertEquals(1, stream.read())
        // The byte 0xFF must read as 255, not -1, or it would look like end of stream.
        assertEquals(255, stream.read())
        val buffer = ByteArray(8)
        // Asks for 8 bytes but only the 2 remaining bytes are returned.
        assertEquals(2, stream.read(buffer, 0, 8))
        assertArrayEquals(byteArrayOf(3, 4), buffer.copyOf(2))
        assertEquals(-1, stream.read())
        assertEquals(-1, stream.read(buffer, 0, 8))
    }

    @Test
    fun blocksUntilAWriterSendsTheRest() {
        val channel = ByteChannel()
        val writer = thread {
            runBlocking {
                for (part in listOf("hello ", "world")) {
                    // The sleep makes the reader wait on an empty channel before each part
                    // arrives.
                    Thread.sleep(50)
                    channel.writeFully(part.toByteArray())
                    channel.flush()
                }
                // Closing the channel is what lets readBytes finish; without it the read would
                // hang.
                channel.flushAndClose()
            }
        }
        val text = DelegatingInputStream(ChannelInputStream(channel)).use { it.readBytes().decodeToString() }
        writer.join()
        assertEquals("hello world", text)
    }
}
