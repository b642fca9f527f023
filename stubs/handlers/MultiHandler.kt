// Stand-in for a merged Rx-style array function under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter: it returns its arguments.
package handlers

class MultiHandler(val kind: Int) {
    fun apply(args: Array<Any?>): Any? = args.toList()
}
