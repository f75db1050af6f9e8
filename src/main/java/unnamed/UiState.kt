package unnamed

/**
 * Four float edges (left, top, right, bottom), as the tool defaults hold them.
 */
data class UiState(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    companion object
}
