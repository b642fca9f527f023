// Stand-in for an AdSurge SDK internal (outside code: ad SDK, obfuscated name), implemented by app.callbacks.CallbackAdapter for a dead kind: a float callback.
package com.adsurge.adn.J0

class a_2 {
    interface a_3 {
        fun a(value: Float)
    }
}
