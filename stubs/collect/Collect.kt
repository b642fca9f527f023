// Stand-ins for Guava's multimap helpers under a renamed package (outside code), used only by dead kinds
// of image.memory.TaskDispatcher: a list multimap over a supplied backing map.
package collect

open class CollectHelpers {
    fun newBackingMap(): MutableMap<Any?, MutableList<Any?>> = LinkedHashMap()

    companion object {
        fun checkNonNegative(value: Int, name: String): Int {
            require(value >= 0) { "$name cannot be negative but was: $value" }
            return value
        }
    }
}

class ListSupplier : () -> MutableList<Any?> {
    override fun invoke(): MutableList<Any?> = ArrayList()
}

class SuppliedListMultimap(val backingMap: MutableMap<Any?, MutableList<Any?>>) {
    var supplier: ListSupplier? = null
}

class MultimapKeysBuilder
