/*
 * A coroutine context element found through its Key companion; awaitFrame suspends and returns the
 * result of onFrame.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ScopeContext : CoroutineContext.Element {

    suspend fun <R> awaitFrame(onFrame: (Long) -> R): R
    companion object Key : CoroutineContext.Key<ScopeContext>
}
