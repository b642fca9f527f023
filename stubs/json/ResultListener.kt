// Stand-in for an InMobi SDK result listener under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: the type only.
package json

interface ResultListener
