/*
 * Publishes the latest value through a MutableStateFlow of (counter, value) pairs, so an update
 * with a value equal to the current one still emits because the counter differs; collectors see
 * only non-null values, so a bus built without an initial value emits nothing until the first
 * update.
 */
package unnamed

import androidx.core.util.Pair as Pair2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ConflatedEventBus<T : Any>(initialValue: T? = null) {
    private val state = MutableStateFlow(Pair2(Int.MIN_VALUE, initialValue))
    private val flow: DataFlow<T> = ConflatedFlowWrapper(state)

    fun asFlow(): DataFlow<T> = flow

    fun update(data: T) {
        val stateFlow = state
        // Starting from Int.MIN_VALUE, the first update stores MIN_VALUE + 1; the counter keeps
        // the new pair unequal to the old one even when data repeats.
        val currentIndex = stateFlow.value.first+1;
        stateFlow.value = Pair2(currentIndex, data)
    }


    private class ConflatedFlowWrapper<T>(
        private val source: DataFlow<Pair2<Int, T?>>
    ) : DataFlow<T> {

        private class NotNullMapCollector<T>(
            private val downstream: FlowCollector<T>
        ) : FlowCollector<Pair2<Int, T?>> {
            override suspend fun emit(value: Pair2<Int, T?>) {
                // A null value, which is only possible from a null initial value, is dropped
                // rather than emitted.
                val nonNullValue = value.second ?: return
                downstream.emit(nonNullValue)
            }
        }

        override suspend fun collect(collector: FlowCollector<T>) {
            source.collect(NotNullMapCollector(collector))
        }
    }


}
