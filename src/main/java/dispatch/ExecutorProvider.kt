/*
 * Supplies dispatchers to a component graph: each provider looks up an Executor registered under
 * one qualifier and wraps it with toDispatcher. The kind chosen at construction picks the
 * qualifier, and the four companion instances cover kinds 0 to 3.
 */
package dispatch

import executors.toDispatcher
import filter.ComponentGraph
import java.util.concurrent.Executor
import qualifiers.BackgroundQualifier
import qualifiers.BlockingQualifier
import qualifiers.LightweightQualifier
import qualifiers.UiQualifier
import task.ComponentFactory
import task.QualifiedKey

class ExecutorProvider(
    val kind: Int,
) : ComponentFactory {
    /**
     * Kind 0 reads the blocking executor, 1 the lightweight one, 2 the background one, and any
     * other value the UI one. If the graph returns null or something that is not an Executor, the
     * cast throws.
     */
    override fun create(graph: ComponentGraph): Any? =
        when (kind) {
            0 -> {
                val exec = graph.get(QualifiedKey(BlockingQualifier::class.java, Executor::class.java)) as Executor
                exec.toDispatcher()
            }

            1 -> {
                val exec = graph.get(
                    QualifiedKey(LightweightQualifier::class.java, Executor::class.java),
                ) as Executor
                exec.toDispatcher()
            }

            2 -> {
                val exec = graph.get(
                    QualifiedKey(BackgroundQualifier::class.java, Executor::class.java),
                ) as Executor
                exec.toDispatcher()
            }

            else -> {
                val exec = graph.get(QualifiedKey(UiQualifier::class.java, Executor::class.java)) as Executor
                exec.toDispatcher()
            }
        }

    /**
     * FIRST to FOURTH are shared providers for kinds 0 to 3, so one instance per qualifier can be
     * reused.
     */
    companion object {
        @JvmField
        val FIRST = ExecutorProvider(0)

        @JvmField
        val SECOND = ExecutorProvider(1)

        @JvmField
        val THIRD = ExecutorProvider(2)

        @JvmField
        val FOURTH = ExecutorProvider(3)
    }
}
