// Stand-ins for HyBid SDK's database (outside code: ad SDK), used only by dead kinds of app.callbacks.CallbackAdapter: smallest bodies.
package net.pubnative.lite.sdk.db

interface OnDatabaseResetListener {
    fun onDatabaseReset()
}

open class DBManager {
    open fun nukeTable() {
    }
}
