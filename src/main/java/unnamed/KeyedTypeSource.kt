package unnamed

/**
 * Represents a source that provides [key] and [type] functions for items by index.
 */
interface KeyedTypeSource {
    /**
     * Returns the key of the item at the given index.
     */
    val key: (index: Int) -> Any?

    /**
     * Returns the type of the item at the given index.
     */
    val type: (index: Int) -> Any?
}
