/*
 * A base continuation that carries a coroutine context and caches the wrapper that the context's
 * interceptor puts around it; `releaseIntercepted` hands that wrapper back and leaves a completed
 * marker.
 */
package unnamed

internal abstract class ContinuationImpl : BaseContinuationImpl {
    constructor(completion: Continuation<kotlin.Any?>?) : this(completion, completion?.context)

    constructor(completion: Continuation<Any?>?, context: CoroutineContext?) : super(completion) {
        this._context = context
    }

    private val _context: CoroutineContext?

    @Transient
    private var intercepted: Continuation<Any?>? = null

    /**
     * Throws if the continuation was built with a null context, which happens when `completion` is
     * null.
     */
    override val context: CoroutineContext
        get() = _context!!


    /**
     * The first call caches the interceptor's wrapper, or this continuation when there is no
     * interceptor; later calls return the cache.
     */
    fun intercepted(): Continuation<Any?> = intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
                    ?: this)
                    .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        // After release, `intercepted()` returns `CompletedContinuation` instead of asking the
        // interceptor again.
        this.intercepted = CompletedContinuation
    }
}
