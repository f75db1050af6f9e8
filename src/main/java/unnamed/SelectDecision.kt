/*
 * Shared o73 instance built from the label "NO_DECISION" and exposed as a JVM field.
 */
package unnamed

@JvmField
internal val NO_DECISION: o73 = o73("NO_DECISION")
