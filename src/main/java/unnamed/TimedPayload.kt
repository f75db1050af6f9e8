/*
 * Pairs a sequence number with optional Metadata carried alongside it.
 */
package unnamed

internal class TimedPayload(
  val sequence: Long,
  val payload: Metadata?
)
