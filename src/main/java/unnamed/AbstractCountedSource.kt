/*
 * Fixes the offset at zero and always exposes a null callback.
 */
package unnamed

abstract class AbstractCountedSource : ScrollableSource {
    final override val offset: Int get() = 0

    val callback: Callback? get() = null

    interface Callback{}
}
