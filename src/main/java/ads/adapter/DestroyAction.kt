package ads.adapter

/**
 * Kind 0 releases the full-screen native ad's loaded ad, so the cached loader can load again.
 */
class DestroyAction(private val target: Any, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val nativeAd = target as MaxNativeAd2
        nativeAd.loadedAd?.let { nativeAd.loader.destroy(it) }
        nativeAd.loadedAd = null
        nativeAd.loading = false
        return true
    }
}
