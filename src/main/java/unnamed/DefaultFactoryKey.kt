package unnamed

/**
 * A [StateKey] whose default value comes from [defaultFactory].
 */
class DefaultFactoryKey<T>(
    defaultFactory: () -> T
) : StateKey<T>(defaultFactory)
