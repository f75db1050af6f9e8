/*
 * Resumes a waiting continuation with true after a fixed one-second delay.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import miller.MillerParty

class GroupAttributesWaiter(private val cont: CancellableContinuation<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        delay(1000L)
        // Both checks matter: the scope may be cancelled during the delay, and the continuation
        // may already have been resumed or cancelled elsewhere.
        if (scope.isActive) {
            if (cont.isActive) {
                cont.safeResume(true)
            }
        }
    }
}
