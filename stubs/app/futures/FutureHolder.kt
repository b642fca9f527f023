// Stand-in for an Rx-style future source under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: the holder its subscriber goes to.
package app.futures

class FutureHolder(val holder: Any)
