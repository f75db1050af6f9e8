/*
 * Adapts a suspending no-argument block into a coroutine body that takes a CoroutineScope, ignores
 * that scope, and runs the block.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import miller.MillerParty

internal class IoLaunchCoroutine(
    private val block: suspend () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        block.invoke()
    }
}
