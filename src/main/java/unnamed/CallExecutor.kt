package unnamed

/** The name that some request runners give [CoroutineRunner]. */
typealias CallExecutor = CoroutineRunner
