package unnamed

import kotlinx.coroutines.flow.FlowCollector

/*** FlowCollector that does nothing. */
object NoOpCollector : FlowCollector<Any?> {
    /**
     * Drops every value and returns at once, so collecting with it only drives the upstream flow.
     */
    override suspend fun emit(value: Any?) {}
}
