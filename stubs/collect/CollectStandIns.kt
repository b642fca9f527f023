// Stand-ins for Guava's immutable set and iterable helpers under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package collect

class FixedSet(private val items: Set<String>) {
    fun containsAll(values: Collection<*>): Boolean = items.containsAll(values)
}

object IterableHelper {
    fun last(list: List<*>): Any? = list.last()

    fun addAll(target: MutableCollection<String>, values: Iterator<String>) {
        values.forEach { target.add(it) }
    }
}
