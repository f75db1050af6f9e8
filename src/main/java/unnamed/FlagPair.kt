/*
 * Holds two mutable boolean flags that callers can read or change.
 */
package unnamed

class FlagPair(
    var first: Boolean,
    var second: Boolean,
)
