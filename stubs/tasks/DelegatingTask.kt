// Stand-in for an R8-merged Firestore runnable under a renamed package (outside code), used only by a dead
// path of ads.bridge.DelegatingCallback: smallest body.
package tasks

class DelegatingTask(val kind: Int, val owner: Any?, val value: Any?) : Runnable {
    override fun run() {
    }
}
