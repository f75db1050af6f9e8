package unnamed

/**
 * Every reference to Shared resolves to the same single instance.
 */
object Shared
