package unnamed

/**
 * Base class for a paged data source.
 */
abstract class a60<Key : Any, Value : Any> {
    /**
     * Params for a load request; [key] may only be null for a refresh.
     */
    class b<Key : Any>(
        type: ti1,
        val key: Key?,
        loadSize: Int,
        placeholdersEnabled: Boolean,
        pageSize: Int
    ) {
        init {
            // Only REFRESH may pass a null key; a prepend or append without one throws
            // IllegalArgumentException.
            require(type == ti1.REFRESH || key != null) { "Key must be non-null for prepend/append" }
        }
    }

    /**
     * Result page of a load; equal to any other page.
     */
    class PageSnapshot<Value : Any> {
        /**
         * All instances compare equal, since the class holds no state.
         */
        override fun equals(other: Any?): Boolean {
            return other is PageSnapshot<*>
        }

        companion object
    }


}
