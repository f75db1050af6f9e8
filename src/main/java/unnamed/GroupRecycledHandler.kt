/*
 * Sends the same 501 count update as the dismissal handler, keyed by room type.
 */
package unnamed

import miller.MillerParty

internal fun groupRecycled(client: RoomClient) {
  MillerParty.millerSign = MillerParty.millerSign shr 3 shl 1
  client.roomType.let { s ->
    RoomEventDispatcher.getInstance().onCountUpdate(s, 501, "")
  }
}
