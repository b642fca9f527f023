// Stand-ins for a Dagger module and its providers under a renamed package (outside code: generated
// dependency-injection code), used only by a dead kind of image.memory.TaskDispatcher.
package ads.state

import javax.inject.Provider

class AppModule

/** Provides the module's binding at index. */
class ModuleProvider(val module: AppModule, val index: Int) : Provider<Any?> {
    override fun get(): Any? = module
}
