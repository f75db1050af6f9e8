/*
 * Wraps a plain, non-suspending block as a coroutine body taking a CoroutineScope; the scope is
 * ignored and the block runs directly.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import miller.MillerParty

internal class UiLaunchCoroutine(
    private val block: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
        block.invoke()
    }
}
