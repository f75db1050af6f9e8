package unnamed

/**
 * Read access to values by key
 */
sealed class PropertyAccessor {
    /**
     * Sealed: subclasses must be in this module and package.
     */
    abstract fun hasKey(key: PropertyKey<*>): Boolean
    abstract fun <T> getValue(key: PropertyKey<T>): T
}
