package unnamed

/**
 * Base for dispatchers that also implement [Delay].
 */
public sealed class DelayedDispatcher : CoroutineDispatcher(), Delay {

    /**
     * Dispatcher of the same kind, supplied by each subclass.
     */
    public abstract val dispatcher : DelayedDispatcher
}
