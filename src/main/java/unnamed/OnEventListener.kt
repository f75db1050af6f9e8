/*
 * Declares a single-method Element that receives a TimeCalculator; a lambda can implement it.
 */
package unnamed

import unnamed.ElementGroup.Element

fun interface OnEventListener : Element {
    fun onEvent(event: TimeCalculator)
}
