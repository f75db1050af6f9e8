/*
 * Models an immutable, keyed set of elements. A single Element is a context of one,
 * EmptyCoroutineContext has none, and CombinedContext chains contexts as a left-leaning list with
 * the newest element on the right. Adding contexts folds the right-hand context into the left,
 * replaces elements that share a key, and moves any ContinuationInterceptor to the outermost
 * position, where lookups check it first.
 */
package unnamed

interface CoroutineContext {
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    operator fun <E : Element> get(key: Key2<E>): E?

    fun minusKey(key: Key2<*>): CoroutineContext

    interface Key2<E : Element>
    interface Element : CoroutineContext {
        val key: Key2<*>

        /**
         * Matches by key equality; the unchecked cast relies on each key being typed with its own
         * element type.
         */
        override operator fun <E : Element> get(key: Key2<E>): E? =
            @Suppress("UNCHECKED_CAST")
            if (this.key == key) this as E else null

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        /**
         * Removing its own key leaves the empty context; any other key leaves the element
         * unchanged.
         */
        override fun minusKey(key: Key2<*>): CoroutineContext  = if (this.key == key) EmptyCoroutineContext else this
    }

    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // When removing the key empties the accumulator, the element becomes the whole
                // context and no wrapper is allocated.
                if (removed === EmptyCoroutineContext) element else {
                    // keep the interceptor last in the combined context
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // When the interceptor was the only other element, the result is just the
                        // new element followed by the interceptor.
                        if (left === EmptyCoroutineContext) CombinedContext(element, interceptor) else
                            CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
}

/** The context with no elements. */
object EmptyCoroutineContext : CoroutineContext {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key2<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key2<*>): CoroutineContext = this
    override fun toString(): String = "EmptyCoroutineContext"
}

/** The element that intercepts continuations; [plus] keeps it last. */
interface ContinuationInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key2<ContinuationInterceptor>
}

/** A context of [left] followed by [element], the right-most element first when looked up. */
internal class CombinedContext(
    private val left: CoroutineContext,
    private val element: CoroutineContext.Element
) : CoroutineContext {

    /**
     * Checks the right-most element of each node first, so the last added element with a key wins,
     * and the interceptor kept outermost by plus is found in one step.
     */
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key2<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    /**
     * Folds left to right: the left part first, then this node's element.
     */
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key2<*>): CoroutineContext {
        // A matching element is dropped by returning the left part alone.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // When the key is absent, the same instance is returned and nothing is allocated; plus
            // relies on this identity check.
            newLeft === left -> this
            // If only this element remains, it is returned without a wrapper.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
