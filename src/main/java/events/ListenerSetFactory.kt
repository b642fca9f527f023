/*
 * Builds a fresh EventDispatcher and serves as the lazy initializer for the shared instance.
 */
package events

object ListenerSetFactory : () -> EventDispatcher {
    override fun invoke(): EventDispatcher {
        return EventDispatcher()
    }

}
