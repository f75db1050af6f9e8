/*
 * Launches block on the receiver's scope dispatcher. On first use it creates one ScopeHandler and
 * stores it on the receiver, and later calls reuse it.
 */
package unnamed

fun <T> T.runOnLifecycle(block: () -> Unit)
        where T : Owner, T : Refreshable2
{
    val handler = coroutineHandler ?: run {
        val coroutineHandler = ScopeHandler(this)
        this.coroutineHandler = coroutineHandler
        coroutineHandler
    }

    getScopeFor(this).dispatcher.launchOn(handler, ScopeHandler.defaultCallback, block)
}
