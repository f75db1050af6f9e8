/*
 * A BaseCallback that can also be asked to refresh.
 */
package unnamed

interface Refreshable2: BaseCallback {
    fun refresh()
}
