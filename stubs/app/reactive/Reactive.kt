// Stand-ins for Rx-style emitter types under a renamed package (outside code), implemented or used by dead kinds of app.callbacks.CallbackAdapter.
package app.reactive

interface Emitter

interface OnSubscribe {
    fun subscribe(emitter: Emitter)
}
