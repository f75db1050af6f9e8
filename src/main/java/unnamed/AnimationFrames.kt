/*
 * Runs onFrame on the next frame, routed through any InfiniteAnimationPolicy found in the calling
 * coroutine's context.
 */
package unnamed

import kotlin.coroutines.coroutineContext

suspend fun <R> withInfiniteAnimationFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
    val policy = coroutineContext[InfiniteAnimationPolicy] ?: return awaitFrame(onFrame)
    return policy.onInfiniteOperation { awaitFrame(onFrame) }
}
