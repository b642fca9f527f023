package app.midevio.auction

/** A client-side bid: its price, in the unit of the floor. */
interface ClientBid {
    val price: Double
}
