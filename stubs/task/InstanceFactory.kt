// Stand-in for Firebase components' instance factory under a renamed package (outside code), implemented by app.dispatch2.MultiCallback for dead kinds.
package task

import filter.AuctionSession

interface InstanceFactory {
    fun getComponents(d: AuctionSession): Any?
}
