/*
 * Declares how a UI state is transformed and how computed states are emitted.
 */
package unnamed

internal interface StateSource {
    fun applyState(state: UiState): UiState
    suspend fun emitState(individual: () -> UiState)
}
