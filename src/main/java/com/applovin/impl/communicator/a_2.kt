package com.applovin.impl.communicator

import java.util.concurrent.ThreadFactory

/** Thread factory; kind 1 makes the ads logger's daemon worker thread. */
class a_2(private val kind: Int) : ThreadFactory {
    override fun newThread(r: Runnable): Thread = Thread(r, "fusion-ads-log-$kind").apply { isDaemon = true }
}
