package unnamed

/** The record of one request under the name that the Kotlin request runners use. */
typealias RequestLog = RequestRecord
