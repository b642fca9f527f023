// Stand-in for the transport runtime's send callback under a renamed package (outside code), used only by app.callbacks.CallbackAdapter's submitPayload.
package app.style.accessors

class SendCallback(val kind: Int)
