// Stand-in for Coil's memory cache key (outside code: the image loader), used only by dead kinds of
// image.memory.TaskDispatcher: a key string and its extras.
package coil.memory

class MemoryCache {
    data class Key(val a: String, val c: Map<String, String>)
}
