package unnamed

/** The name that some request runners give [RequestBodyBuilder]. */
typealias RequestParams = RequestBodyBuilder
