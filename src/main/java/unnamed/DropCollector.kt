/*
 * Swallows the first count emissions by counting them in skipped, then forwards every later value.
 * For example, with count 2 the values 1, 2, 3 produce only 3.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 跳过
 */
internal class DropCollector<T>(
    private val count: Int, private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    private var skipped = 0

    override suspend fun emit(value: T) {
        if (skipped < count) {
            skipped++
            return
        }
        downstream.emit(value)
    }
}
