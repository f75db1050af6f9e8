package unnamed

/*** FlowCollector that does nothing. */
object NoOpCollector : FlowCollector2<Any?> {
    /**
     * Drops every value and returns at once, so collecting with it only drives the upstream flow.
     */
    override suspend fun emit(value: Any?) {}
}
