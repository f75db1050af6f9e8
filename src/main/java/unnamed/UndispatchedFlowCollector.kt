/*
 * Forwards each emitted value to the downstream collector through
 * UndispatchedContext.invokeInContext, using the given context.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class UndispatchedFlowCollector<T>(
    downstream: FlowCollector<T>,
    private val context: CoroutineContext,
) : FlowCollector<T> {
    /**
     * Captured once at construction and reused for every emit.
     */
    private val contextState = ThreadContextState.capture(context)
    private val collector: suspend (T) -> Unit = { value -> downstream.emit(value) }

    override suspend fun emit(value: T) {
        UndispatchedContext.invokeInContext(context, value, contextState, collector)
    }
}
