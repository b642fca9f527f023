// Stand-ins for Rx maybe and zip observer types under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package observers

import reactive.MaybeListener

class ForwardingObserver(val downstream: MaybeListener<Any?>) {
    var upstream: Any? = null
}

class ZipOperator(val zipper: Any)
