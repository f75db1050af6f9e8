/*
 * Returns the receiver's n0() result, or throws IllegalStateException when it is null.
 */
package unnamed

internal fun mc1.requireOwner(): y12 {
    return n0() ?: error("LayoutNode should be attached to an owner")
}
