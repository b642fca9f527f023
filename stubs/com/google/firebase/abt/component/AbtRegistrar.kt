// Stand-in for Firebase A/B testing's component registrar (outside code, obfuscated members), used only by a dead kind of app.dispatch2.MultiCallback: smallest body.
package com.google.firebase.abt.component

import filter.AuctionSession

object AbtRegistrar {
    fun a(container: AuctionSession): Any? = null
}
