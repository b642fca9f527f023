// Stand-in for Dagger's DoubleCheck under a renamed package (outside code): a provider that gives one
// shared instance.
package scoping

import javax.inject.Provider

object SingletonProviders {
    fun <T> of(provider: Provider<T>): Provider<T> {
        val instance by lazy { provider.get() }
        return Provider { instance }
    }
}
