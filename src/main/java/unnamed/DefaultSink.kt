/*
 * Stateless singleton that implements pd1 and declares no members of its own.
 */
package unnamed

internal object DefaultSink : pd1
