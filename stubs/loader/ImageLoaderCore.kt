// Stand-ins for Coil's image loader and its event listener under a renamed package (outside code: the
// image loader), used only by dead kinds of image.memory.TaskDispatcher.
package loader

import keying.CacheKeyer

class ImageLoaderCore(val memoryCacheLazy: Lazy<Any?>, val components: Components) {
    class Components(val keyers: List<Pair<CacheKeyer<*>, Class<*>>>)
}

class LoaderEvents
