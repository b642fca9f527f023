package filter

/**
 * The client-bidding session behind a fusion-bidding ad, as the event forwarder uses it: it takes
 * the winner ad's events and reloads after a hide or a failure. (The session itself comes with the
 * client-bidding engine.)
 */
interface AuctionSession {
    fun onEvent(code: Int, params: Any?)

    fun reload()

    val sink: Any?

    val name: Any?
}
