package unnamed

/**
 * Holds a start value.
 */
class StartWrapper(val start: rc0) : l61
