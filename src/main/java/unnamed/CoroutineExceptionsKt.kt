/*
 * Routes an exception to the context's own ContextExceptionHandler when present, else to
 * CoroutineExceptions; a handler that throws is reported together with the original.
 */
package unnamed

fun ExecutionContext.handleException(exception: Throwable) {
    try {
        get(ContextExceptionHandler.KEY)?.let {
            it.handleException(this, exception)
            return
        }
    } catch (t: Throwable) {
        // The handler itself failed: report both exceptions together
        CoroutineExceptions.handleException(
            this,
            combineExceptions(exception, t)
        )
        return
    }
    // No handler in the context
    CoroutineExceptions.handleException(this, exception)
}

fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
    // A handler that rethrows the very same exception adds nothing, so it is reported alone.
    if (originalException === thrownException) return originalException
    return RuntimeException("Exception while trying to handle coroutine exception", thrownException).apply {
        // The handler's failure becomes the cause, with the original attached as suppressed.
        ThrowableExtensions.addSuppressed(this, originalException)
    }
}
