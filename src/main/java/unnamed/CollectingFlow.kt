/*
 * Wraps each collector in a SafeCollector bound to the caller's coroutine context, lets subclasses
 * emit through doCollect, and releases the wrapper in finally, even when collection throws.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

abstract class CollectingFlow<T> : DataFlow<T> {
    final override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            doCollect(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    abstract suspend fun doCollect(collector: FlowCollector<T>)
}
