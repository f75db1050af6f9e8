package unnamed

/**
 * A value that is read when needed rather than captured once.
 */
interface ReadableState<T> {
    val value: T
}
