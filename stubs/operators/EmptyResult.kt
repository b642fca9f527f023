// Stand-in for an Rx-style empty result under a renamed package (outside code), used only by a dead kind of app.dispatch2.MultiCallback.
package operators

object EmptyResult {
    val INSTANCE: EmptyResult get() = this
}
