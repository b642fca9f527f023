// Stand-in for the Facebook SDK's InstrumentManager (outside code, obfuscated members), used only by dead kinds of app.dispatch2.MultiCallback: smallest bodies.
package com.facebook.internal.instrument

object InstrumentManager {
    fun a(enabled: Boolean) {
    }

    fun b(enabled: Boolean) {
    }

    fun c(enabled: Boolean) {
    }
}
