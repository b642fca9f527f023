// Stand-in for Firebase's transport component registrar (outside code, obfuscated members), used only by dead kinds of app.dispatch2.MultiCallback: smallest bodies.
package com.google.firebase.datatransport

import filter.AuctionSession

object TransportRegistrar {
    fun a(container: AuctionSession): Any? = null

    fun b(container: AuctionSession): Any? = null

    fun c(container: AuctionSession): Any? = null
}
