package unnamed

/**
 * Unchecked exception made from either a message or a cause.
 */
class AppRuntimeException : RuntimeException {
    constructor(message: String) : super(message) {}
    constructor(cause: Throwable) : super(cause) {}
}
