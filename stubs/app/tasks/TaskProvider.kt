// Stand-in for a Play services task continuation under a renamed package (outside code), used only by dead kinds of app.callbacks.CallbackAdapter: the task a value leads to.
package app.tasks

fun interface TaskProvider {
    fun invoke(value: Any?): Any?
}
