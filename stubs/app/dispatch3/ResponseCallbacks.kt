// Stand-in for the Cronet OkHttp transport's response callbacks under a renamed package (outside code), built only by app.network.CronetInitializer in a dead case: the type only.
package app.dispatch3

class ResponseCallbacks
