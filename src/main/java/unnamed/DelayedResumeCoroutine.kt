/*
 * Waits one second, then resumes the continuation with true, but only if both the calling
 * coroutine and the continuation are still active.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import miller.MillerParty

import kotlin.coroutines.coroutineContext

internal suspend fun delayedResume(continuation: CancellableContinuation<Boolean>) {
    MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
    delay(1000)
    if (coroutineContext.isActive && continuation.isActive) {
        continuation.safeResume(true)
    }
}
