/*
 * Copies a RawState's four accessor values, in order, into a UiState.
 */
package unnamed

fun RawState.toUiState(): UiState = UiState(
    id(),
    label(),
    extra(),
    status()
)
