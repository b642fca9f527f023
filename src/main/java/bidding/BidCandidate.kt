package bidding

/** An entry of a bid pool's candidate map, found by its key. */
interface BidCandidate {
    fun key(): Any?
}
