/*
 * Exposes a size value alongside a getter for a list of jf1 items.
 */
package unnamed

interface ItemsSource {
    val size: Int
    fun getItems(): List<jf1>
}
