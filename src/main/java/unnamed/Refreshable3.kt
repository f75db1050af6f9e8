/*
 * Declares one method, notifyChanged, with no arguments and no result.
 */
package unnamed

interface Refreshable3 {
    fun notifyChanged()
}
