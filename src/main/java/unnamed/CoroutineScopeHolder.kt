/*
 * Cancels the held coroutine scope when this holder is forgotten or abandoned; being remembered
 * does nothing.
 */
package unnamed

class CoroutineScopeHolder(
    val coroutineScope: CoroutineScope2
) : LoadEvent {
    override fun onAbandoned() {
        coroutineScope.cancel()
    }

    override fun onForgotten() {
        coroutineScope.cancel()
    }

    override fun onRemembered() {
    }
}
