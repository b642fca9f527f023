// Stand-ins for AdSurge SDK internals (outside code: ad SDK, obfuscated names), used only by a dead kind of app.dispatch2.MultiCallback: smallest bodies.
package com.adsurge.adn.c

class a_2

object b_2 {
    fun a(value: a_2): Any? = null
}
