/*
 * Keeps a kind; running it has no effect.
 */
package tasks

class LogTask(val kind: Int) : Runnable {
    override fun run() {
    }
}
