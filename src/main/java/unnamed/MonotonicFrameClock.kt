/*
 * Gives coroutine code the frame clock from its context and a shortcut that waits for the next
 * frame through it.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Throws IllegalStateException when the context carries no clock, rather than returning null.
 */
val CoroutineContext.monotonicFrameClock: MonotonicFrameClock
    get() = get(MonotonicFrameClock) ?: error(
        "A MonotonicFrameClock is not available in this CoroutineContext. " +
                "Callers should supply an appropriate MonotonicFrameClock using withContext."
    )


/**
 * Inline, so coroutineContext is the caller's; returns onFrame's result once the clock supplies a
 * frame time.
 */
suspend inline fun <R> withFrameNanos(noinline onFrame: (frameTimeNanos: Long) -> R): R =
    coroutineContext.monotonicFrameClock.withFrameNanos(onFrame)
