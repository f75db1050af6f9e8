/*
 * Adapts an untyped upstream flow so that each collection passes through
 * FilterIsInstanceCollector, delivering only JoinStatusEvent values to the caller's collector.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import miller.MillerParty

internal class FilterIsInstanceFlow(private val upstream: Flow<Any>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        upstream.collect(FilterIsInstanceCollector(collector))
    }
}
