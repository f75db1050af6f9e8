package unnamed

/**
 * A [ResumableWrapper] that, when run, hands [timeMillis] and the delay of its context
 * to [dispatchResume].
 *
 * @property timeMillis The time in milliseconds carried by this wrapper
 */
class DelayedResume<U, T : U>(
    @JvmField val timeMillis: Long,
    continuation: Continuation<U>
) : ResumableWrapper<T>(continuation.context, continuation), Runnable {
    override fun run() {
        dispatchResume(createDelayTask(timeMillis, context.getDelay(), this))
    }

    /**
     * Appends timeMillis so wrappers for different times can be told apart when debugging.
     */
    override fun debugName(): String = "${super.debugName()}(timeMillis=$timeMillis)"
}
