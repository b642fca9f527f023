// Stand-in for an InMobi SDK internal (outside code: ad SDK, obfuscated name), used only by a dead kind of app.callbacks.CallbackAdapter: smallest body.
package com.inmobi.media

import json.ResultListener

object B1 {
    fun a(listener: ResultListener, result: Any?) {
    }
}
