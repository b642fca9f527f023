package registry

import adengine.EngineAction
import ads.AdStrategyController
import android.content.Context
import app.ads.model.AdEngine
import guru.ads.fusion.engine.AdPlatform

/**
 * The initialised network engines by platform (SdkInitCallback adds each engine that reports
 * success), where the engine factories find the engine of an ad's platform.
 */
class AdapterRegistry(val context: Context) {
    val adapters: MutableMap<AdPlatform, AdEngine> = java.util.concurrent.ConcurrentHashMap()

    fun findEngine(platform: AdPlatform): AdEngine? = adapters[platform]

    /** Engines that take broadcast actions. */
    private val awares: MutableSet<AdStrategyController> = java.util.concurrent.CopyOnWriteArraySet()

    fun register(engineAware: AdStrategyController) {
        awares.add(engineAware)
    }

    fun unregister(engineAware: AdStrategyController) {
        awares.remove(engineAware)
    }

    /** Sends the action's code to every engine that takes broadcast actions. */
    fun broadcast(action: EngineAction) {
        awares.forEach { it.sendMessage(action.code) }
    }
}
