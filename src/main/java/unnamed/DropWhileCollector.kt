/*
 * Drops values while the predicate holds. The first value that fails it sets matched and is
 * forwarded itself. After that the predicate is no longer called and every value passes through.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 条件满足时跳过，首次不满足后全部发送
 */
internal class DropWhileCollector<T>(
    private val downstream: FlowCollector<T>, private val predicate: suspend (T) -> Boolean
) : FlowCollector<T> {
    private var matched = false

    override suspend fun emit(value: T) {
        if (matched || !predicate(value)) {
            matched = true
        } else {
            return
        }
        downstream.emit(value)
    }
}
