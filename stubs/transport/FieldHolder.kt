// Stand-in for the Cronet OkHttp transport's exchange (request, futures, call) under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package transport

class FieldHolder(val first: Any?, val second: Any?, val third: Any?)
