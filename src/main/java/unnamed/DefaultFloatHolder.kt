package unnamed

/**
 * Holds a Float value whose default is 1.0.
 */
val defaultFloat = createStateWithPolicy<Float> { 1.0f }
