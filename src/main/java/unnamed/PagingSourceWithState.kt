package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * A [PagedSource] with a [StateFlow] that exposes its loading status.
 */
interface PagingSourceWithState<Key: Any, Value: Any> : PagedSource<Key, Value> {
    /**
     * State to represent loading status.
     */
    val state: StateFlow<LoadingStatus>

    /**
     * Performs a load.
     */
    override suspend fun load(): PagedLoad.Result
}
