package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown to stop a flow once no more elements are needed.
 * [flow] is the collector that aborted it.
 */
internal class FlowAbortedException(
    @Transient val flow: ElementCollector<*>
) : CancellationException("Flow was aborted, no more elements needed") {
    /**
     * Leaving the stack trace empty skips capturing frames on every abort.
     */
    override fun fillInStackTrace(): Throwable {
        // No stack trace is kept for this exception.
        stackTrace = arrayOf()
        return this
    }
}
