/*
 * Declares a CONDITION_FALSE marker and a nextNode helper that unwraps a RemovedMarker to its ref.
 */
package unnamed

val CONDITION_FALSE: Any = Symbol("CONDITION_FALSE")

val Any.nextNode: Node
    get() = (this as? RemovedMarker)?.ref ?: this as Node
