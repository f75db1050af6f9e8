package unnamed

/**
 * Represents an object that can be invalidated.
 */
internal interface Invalidatable {
    /**
     * The interface holds no state; implementations decide what invalidating means.
     */
    fun invalidate()
}
