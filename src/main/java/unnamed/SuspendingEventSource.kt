/*
 * Extends CoroutineScope2 and EventChannel with a suspending collectEvents that takes a callback
 * block.
 */
package unnamed

interface SuspendingEventSource<T> : CoroutineScope2, EventChannel<T> {
    suspend fun collectEvents(block: () -> Unit)
}
