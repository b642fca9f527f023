package consumers

import io.reactivex.functions.Consumer

/** A Consumer over a Kotlin function: kind 20 passes each value to [task]. */
class TaskConsumer(private val task: Any, private val kind: Int) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        (task as (Any) -> Any?)(value)
    }
}
