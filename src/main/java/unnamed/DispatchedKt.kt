/*
 * Resumes a continuation either through its dispatcher or in place on the current thread's event
 * loop, and gives yield a way to hand the thread to queued unconfined work. When no dispatch is
 * needed and the unconfined loop is already running, the continuation is queued rather than run
 * recursively. Otherwise the caller becomes the loop: it marks it in use, runs the continuation,
 * drains queued events, then releases it.
 */
package unnamed

import kotlin.coroutines.Continuation

private val UNDEFINED = BracketedText("UNDEFINED")

private val REUSABLE_CLAIMED = BracketedText("REUSABLE_CLAIMED")

/**
 * Receivers that are not a DispatchedContinuation skip the dispatch and cancellation checks and
 * are resumed directly.
 */
internal fun <T> Continuation<T>.resumeCancellable(value: Result<T>, onCancellation: ((cause: Throwable) -> Unit)? = null) = when (this) {
	is DispatchedContinuation -> {
		val state = toState(value, onCancellation)
		if (dispatcher.isDispatchNeeded(context)) {
			this.state = state
			resumeMode = 1
			dispatcher.dispatch(context, this)
		} else {
			val eventLoop = ThreadLocalEventLoop.getOrCreateEventLoop()
			if (eventLoop.isUnconfinedLoopActive) {
				this.state = state
				resumeMode = 1
				eventLoop.dispatchUnconfined(this)
			} else {
				eventLoop.incrementUseCount(true)
				try {
					val job = context[Job]
					// If the job was cancelled before this resume, the value is dropped through
					// cancelCompletedResult and the continuation gets the cancellation cause
					// instead.
					if (job != null && !job.isActive) {
						val cause = job.getCancellationException()
						cancelCompletedResult(state, cause)
						resumeWith(Result.failure(cause))
					} else {
						val element = countOrElement
						val continuationContext = continuation.context
						val oldValue = updateThreadContext(continuationContext, element)
						// Only an actual thread context change needs the undispatched completion
						val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
							continuation.updateUndispatchedCompletion(continuationContext, oldValue)
						} else {
							null
						}
						try {
							continuation.resumeWith(value)
						} finally {
							if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
								restoreThreadContext(continuationContext, oldValue)
							}
						}
					}
					// Drains work that the continuation queued while it ran, before the loop is
					// released.
					while (eventLoop.processUnconfinedEvent()) { }
				} catch (throwable: Throwable) {
					handleException(throwable, null)
				} finally {
					eventLoop.decrementUseCount(true)
				}
			}
		}
	}
	else -> resumeWith(value)
}

/**
 * Returns true only when the continuation was queued for an outer loop already running; it returns
 * false both when nothing is queued and after running everything inline.
 */
internal fun tryResumeYield(dispatchedContinuation: DispatchedContinuation<in Unit>): Boolean {
	val result = Unit
	val eventLoop = ThreadLocalEventLoop.getOrCreateEventLoop()
	// Nothing to yield to while the unconfined queue is empty.
	return if (eventLoop.isUnconfinedQueueEmpty) {
		false
	} else if (eventLoop.isUnconfinedLoopActive) {
		dispatchedContinuation.state = result
		dispatchedContinuation.resumeMode = 1
		eventLoop.dispatchUnconfined(dispatchedContinuation)
		true
	} else {
		eventLoop.incrementUseCount(true)
		try {
			dispatchedContinuation.run()
			while (eventLoop.processUnconfinedEvent()) { }
		} catch (throwable: Throwable) {
			dispatchedContinuation.handleException(throwable, null)
		} finally {
			eventLoop.decrementUseCount(true)
		}
		false
	}
}
