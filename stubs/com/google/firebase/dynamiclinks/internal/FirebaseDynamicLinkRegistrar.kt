// Stand-in for Firebase Dynamic Links' component registrar (outside code, obfuscated members), used only by a dead kind of app.dispatch2.MultiCallback: smallest body.
package com.google.firebase.dynamiclinks.internal

import filter.AuctionSession

object FirebaseDynamicLinkRegistrar {
    fun a(container: AuctionSession): Any? = null
}
