/*
 * Plain holder for two ints. It is not a data class, so equality is by identity.
 */
package unnamed

class IntPair(val x: Int, val y: Int)
