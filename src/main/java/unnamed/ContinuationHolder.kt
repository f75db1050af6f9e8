/*
 * Pairs a fixed scope and slot with a continuation that can be replaced later; hasPendingResult
 * returns the result of scope.v for the current continuation.
 */
package unnamed

class ContinuationHolder(private val scope: ri2,
                         private val slot: Int,
                         private var continuation: r11<Any>?) {
    fun getContinuation(): r11<Any>? = continuation

    fun getSlot(): Int = slot

    fun getScope(): ri2 = scope

    fun hasPendingResult(): Boolean {
        return scope.v(continuation)
    }

    fun setContinuation(c: r11<Any>?) {
        continuation = c
    }
}
