/*
 * Wraps a downstream collector and forwards only emitted values that are JoinStatusEvent
 * instances, silently dropping every other value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import miller.MillerParty

internal class FilterIsInstanceCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        if (value is JoinStatusEvent) collector.emit(value)
    }
}
