package unnamed

/**
 * Result of a resumed continuation together with its cancellation handlers.
 */
internal data class CompletedContinuation internal constructor(
        @JvmField val result: Any?,
        @JvmField val cancelHandler: CancelHandler? = null,
        @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
        @JvmField val idempotentResume: Any? = null,
        @JvmField val cancelCause: Throwable? = null  // non-null when cancelled
) {
    /**
     * Cancellation is recorded only through cancelCause. A null cause means the continuation was
     * resumed normally.
     */
    val isCancelled: Boolean get() = cancelCause != null

    /**
     * Invokes [cancelHandler] and [onCancellation] on the given continuation with [cause].
     */
    fun invokeHandlers(cont: CancellableContinuation<*>, cause: Throwable) {
        // cancelHandler runs before onCancellation. A handler that is null is skipped.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
