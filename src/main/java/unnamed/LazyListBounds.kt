package unnamed

/**
 * Throws IllegalStateException saying beyond-bounds layout is unsupported for that direction.
 */
fun failBeyondBounds(): Nothing = throwBeyondBoundsError()

private fun throwBeyondBoundsError(): Nothing {
    error(
        "Lazy list does not support beyond bounds layout for " +
            "the specified direction"
    )
}
