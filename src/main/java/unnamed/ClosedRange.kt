package unnamed

/**
 * Both start and endInclusive belong to the range.
 */
interface ClosedRange<T : Comparable<T>> {
	val start: T

	val endInclusive: T

	/**
	 * Checks whether the range is empty.
	 */
	fun isEmpty(): Boolean
}
