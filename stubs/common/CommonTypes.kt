// Stand-ins for Firestore's executor and a value supplier under a renamed package (outside code), used
// only by dead paths of ads.bridge.DelegatingCallback.
package common

fun interface TaskExecutor {
    fun execute(task: Runnable)
}

interface ValueProvider {
    fun get(): Any?
}
