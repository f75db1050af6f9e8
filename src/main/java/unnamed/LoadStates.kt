/*
 * Immutable record of the refresh, prepend and append paging load states, updated by copying.
 */
package unnamed

import androidx.paging.LoadType

import androidx.paging.LoadState

public data class LoadStates2(
    public val refresh: LoadState,
    public val prepend: LoadState,
    public val append: LoadState
) {
    companion object {
        /**
         * Starting value, with every load type set to NotLoading.Incomplete.
         */
        val EMPTY = LoadStates2(
            refresh = LoadState.NotLoading.Incomplete,
            prepend = LoadState.NotLoading.Incomplete,
            append = LoadState.NotLoading.Incomplete
        )
    }

    /**
     * Returns a copy with only the slot for loadType replaced; for example, APPEND with a Loading
     * state keeps refresh and prepend unchanged.
     */
    fun withLoadState(
        loadType: LoadType,
        newState: LoadState
    ): LoadStates2 = when (loadType) {
        LoadType.REFRESH -> copy(refresh = newState)
        LoadType.PREPEND -> copy(prepend = newState)
        LoadType.APPEND -> copy(append = newState)
    }

    override fun toString(): String = "LoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
}
