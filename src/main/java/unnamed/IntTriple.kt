/*
 * Holds three mutable Ints; as a plain class it compares by identity, not by value.
 */
package unnamed

class IntTriple(var first: Int, var second: Int, var third: Int)
