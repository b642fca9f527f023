package store

/** A store of bidders that hands each one it drops to [callback]. */
class BidderStore(val callback: Any)
