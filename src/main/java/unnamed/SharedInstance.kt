package unnamed

/**
 * Every reference to SharedInstance resolves to the same single instance.
 */
object SharedInstance
