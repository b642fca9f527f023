// Stand-ins for Rx combine-latest operator types under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package flow

import handlers.MultiHandler

class CombineLatestOperator(val combiner: MultiHandler)

class LinkedObserver {
    var upstream: Any? = null
}
