/*
 * Passes an uncaught coroutine exception to each registered handler and propagates any handler's
 * own failure combined with the original. It then attaches the context as a suppressed diagnostic
 * and propagates the exception.
 */
package unnamed

internal fun handleCoroutineExceptionImpl(context: CoroutineContext, exception: Throwable) {
    for (handler in exceptionHandlers()) {
        try {
            handler.handleException(context, exception)
        } catch (t: Throwable) {
            propagateUnhandledException(handlerException(exception, t))
        }
    }
    try {
        exception.addSuppressed(DiagnosticContextException(context))
    } catch (e: Throwable) {
        // Attaching the context for diagnostics is best effort only.
    }
    propagateUnhandledException(exception)
}
