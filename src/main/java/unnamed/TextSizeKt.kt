/*
 * Converts a count into a packed Long size through SpanSize.fromCount.
 */
package unnamed

public fun textSize(size: Int): Long = SpanSize.fromCount(size)
