// Stand-in for a Ktor I/O internal under an obfuscated name (outside code), called only by a dead kind of ads.bidding.SingletonProvider: it takes a channel request and answers nothing.
package io.ktor.utils.io

import channels.ChannelRequest

class j0_2 {
    fun d(request: ChannelRequest): Any? = null
}
