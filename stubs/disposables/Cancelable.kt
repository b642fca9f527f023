// Stand-in for Rx's Disposable under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package disposables

interface Cancelable {
    fun dispose()
}
