package unnamed

/**
 * A [PropertyAccessor] that only answers for the key of [element].
 *
 * @param element The modifier element that provides the property value
 */
class ElementContext(var element: ModifierElement<*>) : PropertyAccessor() {
    /**
     * Checks if this context can provide a value for the specified key.
     *
     * @param key The key to check
     * @return `true` if the key is the same instance as the element's key, `false` otherwise
     */
    override fun hasKey(key: StateKey<*>): Boolean {
        // Compares by identity, so an equal but distinct key instance does not match.
        return key === element.key
    }

    /**
     * Retrieves the value for the specified key.
     *
     * @param key The key identifying the property to retrieve
     * @return The value associated with the key
     * @throws IllegalStateException If the key is not the element's own key
     */
    override fun <T> get(key: StateKey<T>): T {
        // The identity check guards the unchecked cast below. A value is returned only for the
        // element's own key, and any other key throws.
        check(key === element.key)
        @Suppress("UNCHECKED_CAST")
        return element.value as T
    }
}
