package unnamed

/**
 * The sequence is copied into a list once, when this file initializes.
 */
private val items: List<ExceptionHandler> = MapUtils.handlerIterator().asSequence().toList()

internal val handlers: Collection<ExceptionHandler>
    get() = items

// Hands the error to the current thread's uncaught-exception handler.
internal fun dispatchUncaught(err: Throwable) {
    val thread = Thread.currentThread()
    thread.uncaughtExceptionHandler.uncaughtException(thread, err)
}
