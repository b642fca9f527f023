// Stand-in for a Dagger factory under a renamed package (outside code: generated code), used only by a
// dead kind of image.memory.TaskDispatcher: it provides its inputs.
package factories

import javax.inject.Provider

class CombinedFactory(
    val first: Provider<*>,
    val second: Provider<*>,
    val third: Provider<*>,
    val kind: Int,
) : Provider<Any?> {
    override fun get(): Any? = listOf(first.get(), second.get(), third.get())
}
