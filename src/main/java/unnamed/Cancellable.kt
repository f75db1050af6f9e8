package unnamed

/**
 * Something in progress that a [BackCallback] can cancel.
 */
fun interface Cancellable {
    fun cancel()
}
