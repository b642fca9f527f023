// Stand-in for the transport runtime's transport context under a renamed package (outside code), used only by a dead kind of app.callbacks.CallbackAdapter: the type only.
package app.transport

class ExceptionHandler
