// Stand-in for an AdSurge SDK internal (outside code: ad SDK, obfuscated name), used only by a dead kind of app.callbacks.CallbackAdapter: smallest body.
package com.adsurge.adn.g0

open class b_2 {
    open fun a(value: Float) {
    }
}
