// Stand-in for a Dagger component under a renamed package (outside code: generated code), used only by
// a dead kind of image.memory.TaskDispatcher: its providers.
package component

import javax.inject.Provider

class AppComponent(val kind: Int) {
    var indexZeroProvider: Provider<*>? = null
    var indexOneProvider: Provider<*>? = null
    var indexTwoProvider: Provider<*>? = null
    var kindZeroProvider: Provider<*>? = null
    var kindOneProvider: Provider<*>? = null
    var kindTwoProvider: Provider<*>? = null
    var kindThreeProvider: Provider<*>? = null
}
