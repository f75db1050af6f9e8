/*
 * Forwards values while the predicate holds. The first failing value is not emitted; instead the
 * collector throws AbortFlowException with itself as owner, which takeWhile catches to end
 * collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 条件满足才收集
 */
internal class TakeWhileCollector<T>(
    private val predicate: suspend (T) -> Boolean, private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        if (predicate(value)) {
            downstream.emit(value)
        } else {
            throw AbortFlowException(owner = this)
        }
    }
}
