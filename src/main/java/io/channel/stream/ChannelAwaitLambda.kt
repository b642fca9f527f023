/*
 * Suspends until at least one byte is buffered or the channel closes.
 */
package io.channel.stream

import io.ktor.utils.io.ByteReadChannel

internal suspend fun ChannelAwaitLambda(channel: ByteReadChannel): Boolean {
    return channel.awaitContent(1)
}
