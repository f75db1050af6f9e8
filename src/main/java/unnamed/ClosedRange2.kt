package unnamed

/**
 * Represents an interval of [T] values.
 * @param T the type of the range's endpoints.
 */
interface ClosedRange2<T : Comparable<T>> {
    /**
     * This interface does not require lower to be at most upper.
     */
    val lower: T

    val upper: T

    /**
     * Checks whether the range is empty.
     */
    val isEmpty: Boolean
}
