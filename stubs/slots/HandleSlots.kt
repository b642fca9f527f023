// Stand-in for Rx's disposable helper under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter: it keeps the upstream handle.
package slots

import disposables.Cancelable
import flow.LinkedObserver
import observers.ForwardingObserver

object HandleSlots {
    fun assign(observer: LinkedObserver, handle: Cancelable?) {
        observer.upstream = handle
    }

    fun attach(observer: ForwardingObserver, handle: Cancelable) {
        observer.upstream = handle
    }
}
