// Stand-ins for an ad SDK's load listener and slot under a renamed package (outside code), used only by
// dead kinds of image.memory.TaskDispatcher.
package adlistener

interface AdLoadListener {
    fun onAdLoaded()
}

class AdSlot(val id: String)
