/*
 * A coroutine context element, found through its companion key, that reports a float scale.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ContextElement :CoroutineContext.Element{
    public companion object Key:CoroutineContext.Key<ContextElement>
    public fun getScale():Float
}
