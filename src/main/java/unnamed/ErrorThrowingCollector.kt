package unnamed

/**
 * Collector that rethrows every error it receives.
 */
internal class ErrorThrowingCollector<T> : ErrorCollector<T> {
    /**
     * This never returns normally. The T return type only satisfies ErrorCollector.
     */
    override suspend fun collect(error: CollectorError): T {
        throw error
    }
}
