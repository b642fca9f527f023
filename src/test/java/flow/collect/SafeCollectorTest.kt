package flow.collect

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SafeCollectorTest {
    private val out = mutableListOf<Any?>()
    private val sink = FlowCollector<Any?> { out += it }

    @Test
    fun chainedCollectorRunsItsBlockAfterTheOuterOne() = runBlocking {
        val inner = SafeCollector({ emit("inner") }, sink)
        SafeCollector({ emit(1); emit(2) }, inner).collectSuspend()
        assertEquals(listOf(1, 2, "inner"), out)
    }

    @Test
    fun emissionFromAnotherCoroutineIsRefused() = runBlocking {
        var failure: Throwable? = null
        // Caught inside the child: a failure crossing a coroutine boundary makes kotlinx-coroutines
        // probe android.os.Build on the plain JVM, which breaks later Robolectric tests in this JVM.
        SafeCollector({ failure = coroutineScope { async { runCatching { emit(1) }.exceptionOrNull() }.await() } }, sink)
            .collectSuspend()
        assertTrue(failure is IllegalStateException)
        assertEquals(emptyList<Any?>(), out)
    }
}
