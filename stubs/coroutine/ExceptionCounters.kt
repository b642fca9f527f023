// Stand-in for the Cronet OkHttp transport's request callback factory under a renamed package (outside code), built only by app.network.CronetInitializer in a dead case.
package coroutine

class ExceptionCounters(val kind: Int, val callbacks: Any, val executor: Any)
