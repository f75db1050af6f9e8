package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * The argument is unused. The result is always the ScopeContext object, typed as a coroutine
 * context key.
 */
object ContextKeyHolder {
    @JvmStatic
    fun getContextKey(context: ScopeContext): CoroutineContext.Key<*> {
        return ScopeContext
    }
}
